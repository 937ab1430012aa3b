/*
 * Checks the drawer, the toolbar and the back key of a started MainActivity. Sharing sends the
 * store link through a chooser, the comments and privacy screens open and behave, exit and a
 * second back stop playback and the notification, and the battery prompt appears only on the first
 * run. Activities that items ask for are read from Robolectric's started-activity queue, and
 * screen() builds them as Android would.
 */
package in.calrivio.tuneradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.EditText;

import in.calrivio.tuneradio.Background.PlaystreamBackground;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import stationserver.StationServer;

public class DrawerTest extends AppTest {
    /**
     * The exact text that both share actions must send.
     */
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=in.calrivio.tuneradio&hl=en";

    private Intent drawer(int item) {
        // Drains older starts, such as the battery prompt from start(), so the intent returned is
        // the one this item caused; it is null if the item starts nothing.
        forgetStartedActivities();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens a drawer item's screen, as Android would start the activity that it asks for. */
    private <T extends Activity> T screen(int item, Class<T> type) {
        Intent opened = drawer(item);
        assertEquals(type.getName(), opened.getComponent().getClassName());
        // Robolectric only records the start; building from the recorded intent runs the screen
        // with the extras it was given.
        return Robolectric.buildActivity(type, opened).setup().get();
    }

    private String chooserText(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, so the text is read from that
        // inner intent.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private boolean back(long time) {
        // Passing the event time lets the test set the gap between presses: 100000 and 101500 are
        // 1.5 seconds apart.
        return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(time, time, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
    }

    @Test
    public void shareFromToolbarAndDrawer() {
        start();
        forgetStartedActivities();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.share_button, 0);
        assertEquals(STORE_LINK, chooserText(shadowOf(app).getNextStartedActivity()));
        assertEquals(STORE_LINK, chooserText(drawer(R.id.nav_tellusafriend)));
    }

    @Test
    public void commentsSendsOnlyAWrittenComment() {
        start();
        CommentsActivity comments = screen(R.id.nav_comment, CommentsActivity.class);
        EditText field = (EditText) comments.findViewById(R.id.et_comment);
        // Sending with an empty field must set an error and start no activity.
        comments.findViewById(R.id.btn_send).performClick();
        assertNotNull(field.getError());
        assertNull(shadowOf(app).getNextStartedActivity());
        field.setText("Great stations");
        // Once the field has text, the same button opens a chooser carrying exactly that text.
        comments.findViewById(R.id.btn_send).performClick();
        assertEquals("Great stations", chooserText(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void privacyPolicyShowsThePolicy() {
        start();
        PrivacypolicyActivity policy = screen(R.id.nav_privacyPolicy, PrivacypolicyActivity.class);
        assertEquals(app.getString(R.string.privacy_policy), text(policy.findViewById(android.R.id.content), R.id.tv_privacypolicy));
    }

    @Test
    public void drawerExitStopsEverything() {
        start();
        // Exit must clear every notification, stop PlaystreamBackground and kill the process, each
        // checked below.
        drawer(R.id.nav_exit);
        assertTrue(notifications().isEmpty());
        assertEquals(PlaystreamBackground.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void backClosesTheDrawerThenExitsOnTheSecondPress() throws Exception {
        start();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        idle();
        // With the drawer open, back only closes it.
        activity.onBackPressed();
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Playing Chennai Melody first gives a notification and a stream URL to check after the
        // exit.
        tap(page(1), R.id.content, 1);
        // The first press is consumed and shows the toast, but playback and its notification stay.
        assertTrue(back(100000));
        assertEquals("Press again to Exit", ShadowToast.getTextOfLatestToast());
        assertFalse(notifications().isEmpty());
        // A second press 1.5 seconds later exits: the notification goes, the service is stopped,
        // and the last station's stream URL is saved under audiourl in preferenceName.
        assertTrue(back(101500));
        assertTrue(notifications().isEmpty());
        assertEquals(PlaystreamBackground.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(StationServer.start() + "/stream/2.wav",
                app.getSharedPreferences("preferenceName", Context.MODE_PRIVATE).getString("audiourl", null));
    }

    @Test
    public void batteryPromptOnlyOnTheFirstRun() throws Exception {
        start();
        // The first start asks to ignore battery optimisations.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(app).getNextStartedActivity().getAction());
        controller.pause().stop().destroy();
        // freshProcess resets only static fields, so what the first run saved is still there, and
        // the second start must ask nothing.
        freshProcess();
        start();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
