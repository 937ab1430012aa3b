/*
 * Places a LanguageonlyFragment as a child in the languageonly_frame container and adds nothing
 * else.
 */
package in.calrivio.tuneradio.tabfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.calrivio.tuneradio.R;
import in.calrivio.tuneradio.languagefragment.LanguageonlyFragment;

/**
 * Shows the stations of the language chosen in the languages tab.
 */
public class LanguageonlytabFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_languageonlytab, container, false);
        // When the fragment is recreated, the child fragment manager restores the child itself;
        // adding one only when there is no saved state keeps a second copy from being stacked on
        // it.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.languageonly_frame, new LanguageonlyFragment()).commit();
        }
        return view;
    }
}
