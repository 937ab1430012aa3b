package in.calrivio.tuneradio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import in.calrivio.tuneradio.Background.PlaystreamBackground;
import in.calrivio.tuneradio.adapter.CustomRecycle_AllStationAdapter;
import in.calrivio.tuneradio.adapter.CustomRecycle_FavouriteAdapter;
import in.calrivio.tuneradio.mainfragment.HomeFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stationserver.StationServer;

/**
 * Starts the app as a new process would: MainActivity under Robolectric against the station server
 * in stubs/. Robolectric records started services without running them, so the host part here
 * runs PlaystreamBackground for each start, as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void freshProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MainActivity.url = StationServer.start() + "/api/webradio/allradio?tokenRadio=test";
        MainActivity.counter = MainActivity.headjackcounter = 0;
        MainActivity.paused = MainActivity.nowplaying = MainActivity.audiofocus = false;
        MainActivity.headjackgetstate = MainActivity.whichfragment = true;
        MainActivity.rdname = MainActivity.imagurl = MainActivity.audiourl = null;
        Field lastplayed = MainActivity.class.getDeclaredField("lastplayedcounter");
        lastplayed.setAccessible(true);
        lastplayed.setInt(null, 0);
        Broadcast_notification.broadcaststatus = true;
        CustomRecycle_AllStationAdapter.state = CustomRecycle_FavouriteAdapter.state = true;
        CustomRecycle_AllStationAdapter.playpauseview = CustomRecycle_FavouriteAdapter.playpauseview = true;
        CustomRecycle_AllStationAdapter.allstate = CustomRecycle_FavouriteAdapter.favstate = false;
        PlaystreamBackground.exoPlayer = null;
    }

    /** Starts MainActivity and waits until a station plays. */
    protected MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitUntil(() -> PlaystreamBackground.exoPlayer != null);
        return activity;
    }

    /** Lets the main looper, the services and the network run until the condition holds. */
    protected void waitUntil(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 500; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                runServices();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("condition not met in time");
    }

    protected void idle() {
        int[] rounds = {0};
        waitUntil(() -> ++rounds[0] > 10);
    }

    /** Shows page position of the home tabs and returns its list once it has its adapter. */
    protected RecyclerView page(int position) {
        HomeFragment.viewPager.setCurrentItem(position);
        idle();
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        RecyclerView list = (RecyclerView) home.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
        waitUntil(() -> list.getAdapter() != null);
        idle();
        return list;
    }

    protected View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Taps view id in the rows in turn. From the fourth tap on, a rebound row gets back its first
     * holder.
     */
    protected void tap(RecyclerView list, int id, int... positions) {
        for (int position : positions) {
            row(list, position).findViewById(id).performClick();
            idle();
        }
    }

    protected String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected int image(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Forgets the activities started so far, so the next one read is the next one started. */
    protected void forgetStartedActivities() {
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    private void runServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(PlaystreamBackground.class.getName())) {
                Robolectric.buildService(PlaystreamBackground.class, intent).create().startCommand(0, 1);
            }
        }
    }

    protected String stream() {
        return PlaystreamBackground.exoPlayer.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    protected boolean playing() {
        return PlaystreamBackground.exoPlayer.getPlayWhenReady();
    }

    protected List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The notification as it shows: its text and the resource of its play/pause button. */
    protected View notificationView() {
        List<Notification> posted = notifications();
        return posted.get(posted.size() - 1).contentView.apply(app, new FrameLayout(app));
    }

    protected String notificationText() {
        return text(notificationView(), R.id.noti_textview);
    }

    protected int notificationIcon() {
        return image(notificationView(), R.id.noti_imagebutton);
    }

    protected String shown(int id) {
        return text(activity.findViewById(android.R.id.content), id);
    }
}
