/*
 * Reads all stored favourites into a new adapter, both when the view is made and whenever the tab
 * becomes visible, so stations starred on another tab appear on return. The adapter is also handed
 * this fragment.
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
import in.calrivio.tuneradio.adapter.CustomRecycle_FavouriteAdapter;
import in.calrivio.tuneradio.database.DatabaseHandler;

/**
 * Page 2 of HomeFragment: the stored favourites, loaded when made and each time the tab is shown.
 */
public class FavoriteFragment extends Fragment {
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadfav();
        return recyclerView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before onCreateView, while recyclerView is still null;
        // the check skips the reload then, and onCreateView does the first load itself.
        if (isVisibleToUser && recyclerView != null) {
            loadfav();
        }
    }

    public void loadfav() {
        // Opens a new DatabaseHandler on each call and replaces the whole adapter rather than
        // updating the old one.
        recyclerView.setAdapter(new CustomRecycle_FavouriteAdapter(getActivity(), new DatabaseHandler(getActivity()).getallFevorite(), this));
    }
}
