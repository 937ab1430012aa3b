/*
 * Builds the home screen's tabs: a pager whose adapter makes a fresh tab fragment for each
 * position and takes its page count and titles from the tabs string array, then links that pager
 * to the TabLayout. The pager is kept in a static field, so code outside the fragment, such as the
 * search and the tests, can switch pages.
 */
package in.calrivio.tuneradio.mainfragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.calrivio.tuneradio.R;
import in.calrivio.tuneradio.tabfragment.FavoriteFragment;
import in.calrivio.tuneradio.tabfragment.LanguageFragment;
import in.calrivio.tuneradio.tabfragment.StationFragment;

/**
 * The home tabs: 0 languages, 1 stations (the search jumps there), 2 favourites.
 */
public class HomeFragment extends Fragment {
    /**
     * Overwritten on each onCreateView, so it points at the pager of the most recently made view.
     */
    public static ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        final String[] titles = getResources().getStringArray(R.array.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 or 1 yields a FavoriteFragment, so if the tabs array
                // grew past three entries, each extra page would also be a favourites page.
                switch (position) {
                    case 0:
                        return new LanguageFragment();
                    case 1:
                        return new StationFragment();
                    default:
                        return new FavoriteFragment();
                }
            }

            @Override
            public int getCount() {
                // The page count follows the string array, not the switch, so the array's length
                // decides how many pages exist.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) view.findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        return view;
    }
}
