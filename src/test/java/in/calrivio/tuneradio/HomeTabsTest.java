/*
 * Drives the home tabs of a started MainActivity against the station server's four stations:
 * listing and playing from the stations tab, searching on name or place, adding and removing
 * favourites with the heart, the favourites tab, and a language's own list with back. Rows are
 * read through the AppTest helpers, and each change is awaited by letting the looper and the
 * network run until a condition holds.
 */
package in.calrivio.tuneradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.SearchView;

import in.calrivio.tuneradio.database.DatabaseHandler;
import in.calrivio.tuneradio.tabfragment.LanguageonlytabFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stationserver.StationServer;

public class HomeTabsTest extends AppTest {
    /**
     * Joins the radio_name of every row, each followed by a semicolon, so an empty list gives an
     * empty string.
     */
    private String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.append(text(row(list, i), R.id.radio_name)).append(';');
        }
        return names.toString();
    }

    private RecyclerView search(String query) {
        RecyclerView stations = page(1);
        // The search replaces the stations tab's adapter, so waiting for a different adapter
        // object marks the new result as shown.
        RecyclerView.Adapter<?> before = stations.getAdapter();
        SearchView searchView = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView();
        // With submit false, the query takes effect as typed text, without being submitted.
        searchView.setQuery(query, false);
        waitUntil(() -> stations.getAdapter() != before);
        idle();
        return stations;
    }

    @Test
    public void stationsTabListsAndPlays() throws Exception {
        start();
        RecyclerView stations = page(1);
        // The rows follow the order in which the server lists the stations.
        assertEquals("Radio One;Chennai Melody;Hits FM;Kovai Beats;", names(stations));
        // The details join language, three spaces, place, a dash and country.
        assertEquals("Tamil   Chennai-India", text(row(stations, 1), R.id.radio_details));
        // Tapping row 1 plays Chennai Melody's stream; its equalizer, the player bar and the
        // notification all show it.
        tap(stations, R.id.content, 1);
        assertEquals(StationServer.start() + "/stream/2.wav", stream());
        assertTrue(playing());
        assertEquals(View.VISIBLE, row(stations, 1).findViewById(R.id.equalizer_view).getVisibility());
        assertEquals("Chennai Melody", shown(R.id.tv_radioname));
        assertEquals("Chennai Melody", notificationText());
    }

    @Test
    public void searchMatchesNameOrPlaceInAnyCase() {
        start();
        // "RADIO" finds Radio One by name and "dElHi" finds Hits FM by place, so matching ignores
        // case and looks at both name and place.
        assertEquals("Radio One;", names(search("RADIO")));
        assertEquals("Hits FM;", names(search("dElHi")));
        assertEquals("", names(search("nowhere")));
        // An empty query brings back all four stations.
        assertEquals(4, search("").getAdapter().getItemCount());
    }

    @Test
    public void heartAddsAndRemovesFavourites() {
        start();
        View heart = row(page(1), 0).findViewById(R.id.all_imagebuttton);
        // A heart tap on a station not yet stored adds it to the database and names it in the
        // toast.
        heart.performClick();
        assertEquals("Radio One Added to Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals("1", new DatabaseHandler(app).getallFevorite().get(0).getId());
        // Rebuilding the list with an empty search rebinds the rows, so the hearts show the stored
        // state: red for the favourite, light for the rest.
        RecyclerView stations = search("");
        assertEquals(R.drawable.icon_favorite_red, image(row(stations, 0), R.id.all_imagebuttton));
        assertEquals(R.drawable.ic_favorite_light, image(row(stations, 1), R.id.all_imagebuttton));
        row(stations, 0).findViewById(R.id.all_imagebuttton).performClick();
        assertEquals("Radio One Removed", ShadowToast.getTextOfLatestToast());
        assertTrue(new DatabaseHandler(app).getallFevorite().isEmpty());
    }

    @Test
    public void favouritesTabShowsPlaysAndRemoves() throws Exception {
        start();
        // The favourites tab is shown before anything is added, so the later visit shows the
        // additions only if the tab reloads when it is shown again.
        page(2);
        RecyclerView stations = page(1);
        row(stations, 2).findViewById(R.id.all_imagebuttton).performClick();
        row(stations, 3).findViewById(R.id.all_imagebuttton).performClick();
        RecyclerView favourites = page(2);
        assertEquals("Hits FM;Kovai Beats;", names(favourites));
        // Four taps alternate rows 0 and 1, so a rebound row gets its first holder back. The last
        // tap is on Kovai Beats, so its 4.wav stream plays, its equalizer shows and row 0's is
        // hidden.
        tap(favourites, R.id.content_favorite, 0, 1, 0, 1);
        assertEquals(StationServer.start() + "/stream/4.wav", stream());
        assertEquals(View.INVISIBLE, row(favourites, 0).findViewById(R.id.equalizer_view_fav).getVisibility());
        assertEquals(View.VISIBLE, row(favourites, 1).findViewById(R.id.equalizer_view_fav).getVisibility());
        // The heart in the favourites tab removes Hits FM both from the list and from the
        // database.
        tap(favourites, R.id.all_imagebuttton, 0);
        assertEquals("Kovai Beats;", names(favourites));
        assertEquals(1, new DatabaseHandler(app).getallFevorite().size());
        page(1);
        // Taps rows 2 and 1 in turn; Hits FM at row 2 is no longer a favourite, so its heart is
        // light, and its equalizer is hidden because row 1 was tapped last.
        tap(stations, R.id.content, 2, 1, 2, 1);
        assertEquals(R.drawable.ic_favorite_light, image(row(stations, 2), R.id.all_imagebuttton));
        assertEquals(View.INVISIBLE, row(stations, 2).findViewById(R.id.equalizer_view).getVisibility());
    }

    @Test
    public void languageShowsItsStationsAndBackReturns() throws Exception {
        start();
        RecyclerView languages = page(0);
        // The four stations yield two languages.
        assertEquals(2, languages.getAdapter().getItemCount());
        assertEquals("Tamil", text(row(languages, 1), R.id.tv_name));
        // Tapping a language row replaces content_frame with LanguageonlytabFragment.
        row(languages, 1).performClick();
        idle();
        LanguageonlytabFragment shown = (LanguageonlytabFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        RecyclerView tamil = (RecyclerView) shown.getChildFragmentManager().findFragmentById(R.id.languageonly_frame).getView();
        // The language list fills only once its own network request has answered.
        waitUntil(() -> tamil.getAdapter() != null);
        idle();
        assertEquals("Chennai Melody;Kovai Beats;", names(tamil));
        // Row 1 of the Tamil list is Kovai Beats, so its 4.wav stream plays.
        tap(tamil, R.id.content, 1);
        assertEquals(StationServer.start() + "/stream/4.wav", stream());
        // Back returns to the home tabs, where the languages tab again lists two languages.
        activity.onBackPressed();
        idle();
        assertEquals(2, page(0).getAdapter().getItemCount());
    }
}
