/*
 * Loads the station list and turns it into one LanguageModel for each distinct language, in the
 * order in which each language first appears. The adapter is set only in the network callback, so
 * the list stays empty until the response arrives.
 */
package in.calrivio.tuneradio.tabfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.calrivio.tuneradio.R;
import in.calrivio.tuneradio.adapter.CustomRecycleLanguageAdapter;
import in.calrivio.tuneradio.model.Allstation_model;
import in.calrivio.tuneradio.model.LanguageModel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Page 0 of HomeFragment: the distinct languages of the station list.
 */
public class LanguageFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        StationList.load(getActivity(), new StationList.Listener() {
            @Override
            public void onStations(List<Allstation_model> stations) {
                // A LinkedHashSet drops repeats but keeps first-seen order: the four test stations
                // begin with Radio One in English and Chennai Melody in Tamil, so they give two
                // rows, English then Tamil, which is why the test finds Tamil at row 1.
                Set<String> languages = new LinkedHashSet<>();
                for (Allstation_model station : stations) {
                    languages.add(station.getLanguage());
                }
                List<LanguageModel> languageModels = new ArrayList<>();
                for (String language : languages) {
                    // The language string serves as both the id and the name.
                    languageModels.add(new LanguageModel(language, language));
                }
                // Skips the adapter when the response arrives after the fragment has left its
                // activity.
                if (isAdded()) {
                    recyclerView.setAdapter(new CustomRecycleLanguageAdapter(getActivity(), languageModels));
                }
            }
        });
        return recyclerView;
    }
}
