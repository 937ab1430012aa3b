/*
 * Shows every fetched station once the response arrives, and later shows whatever list the search
 * left in filterlist. Both paths build a fresh adapter that is handed this fragment.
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
import in.calrivio.tuneradio.adapter.CustomRecycle_AllStationAdapter;
import in.calrivio.tuneradio.model.Allstation_model;

import java.util.List;

/**
 * Page 1 of HomeFragment: all stations. The search puts its result into filterlist and calls
 * refreshadpater.
 */
public class StationFragment extends Fragment {
    /**
     * Static and shared; refreshadpater reads it as it stands, so the search must set it before
     * making that call.
     */
    public static List<Allstation_model> filterlist;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        StationList.load(getActivity(), new StationList.Listener() {
            @Override
            public void onStations(List<Allstation_model> stations) {
                // Skips the update when the response comes after the fragment has been detached.
                if (isAdded()) {
                    show(stations);
                }
            }
        });
        return recyclerView;
    }

    /**
     * Replaces the adapter on each call, so HomeTabsTest waits for a different adapter object as
     * its sign that a search result is shown.
     */
    public void refreshadpater() {
        show(filterlist);
    }

    private void show(List<Allstation_model> stations) {
        recyclerView.setAdapter(new CustomRecycle_AllStationAdapter(getActivity(), stations, this));
    }
}
