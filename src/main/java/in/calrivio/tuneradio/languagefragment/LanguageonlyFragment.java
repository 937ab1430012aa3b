/*
 * Fetches the full station list through StationList and keeps only the stations whose language
 * equals the static name, then shows them with the station adapter. The filtering runs in the
 * network callback after the view has been returned, so the list starts empty and fills when the
 * response arrives. name is read when that response comes, not when the fragment is made.
 */
package in.calrivio.tuneradio.languagefragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.calrivio.tuneradio.R;
import in.calrivio.tuneradio.adapter.CustomRecycle_AllStationAdapter;
import in.calrivio.tuneradio.model.Allstation_model;
import in.calrivio.tuneradio.tabfragment.StationList;

import java.util.ArrayList;
import java.util.List;

/**
 * The stations whose language is name, set by CustomRecycleLanguageAdapter before this is shown.
 */
public class LanguageonlyFragment extends Fragment {
    /**
     * Static, so every instance shares these values and they outlive the fragment; a change to
     * name before a pending load answers changes what that load keeps. id is not read here.
     */
    public static String id, name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        StationList.load(getActivity(), new StationList.Listener() {
            @Override
            public void onStations(List<Allstation_model> stations) {
                List<Allstation_model> language = new ArrayList<>();
                for (Allstation_model station : stations) {
                    // An exact, case-sensitive match: with the test stations a name of "Tamil"
                    // keeps Chennai Melody and Kovai Beats, but "tamil" would keep none.
                    if (station.getLanguage().equals(name)) {
                        language.add(station);
                    }
                }
                // The response can arrive after the fragment has been detached; isAdded skips
                // building the adapter then, when getActivity has no activity to give.
                if (isAdded()) {
                    // The adapter's constructor sets its static stationFragment, which the search
                    // refreshes, so the stations tab's fragment is handed on.
                    recyclerView.setAdapter(new CustomRecycle_AllStationAdapter(getActivity(), language, CustomRecycle_AllStationAdapter.stationFragment));
                }
            }
        });
        return recyclerView;
    }
}
