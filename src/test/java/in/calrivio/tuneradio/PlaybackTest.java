/*
 * Exercises the radio app's playback end to end under Robolectric, with MainActivity loading its
 * station list and streams from the local StationServer. Each test drives the app the way a user
 * or the system would: button clicks, notification broadcasts, headset-plug intents, audio-focus
 * callbacks, rotation and restarts. It then checks the stream, the playing state, the shown names
 * and the notification. The activity, application and controller come from AppTest. The click,
 * send and headset helpers build the inputs, and send lets queued work run before the test
 * asserts.
 */
package in.calrivio.tuneradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.SeekBar;

import com.onesignal.OneSignal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import stationserver.StationServer;

public class PlaybackTest extends AppTest {
    /**
     * Reads the activity field at call time, so it reaches the new instance after a test reassigns
     * activity following recreate().
     */
    private void click() {
        activity.findViewById(R.id.playpauseview).performClick();
    }

    /**
     * Calls idle() after the broadcast, so callers assert only after that step.
     */
    private void send(Intent intent) {
        app.sendBroadcast(intent);
        idle();
    }

    /**
     * Android's headset extra "state" is 1 for plugged and 0 for unplugged.
     */
    private Intent headset(int state) {
        return new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state);
    }

    @Test
    public void firstRunPlaysTheFirstStation() throws Exception {
        start();
        // StationServer.start() returns the same base on every call in a process, so this URL
        // matches the stream the app was given.
        assertEquals(StationServer.start() + "/stream/1.wav", stream());
        assertTrue(playing());
        assertEquals("Radio One", shown(R.id.tv_radioname));
        assertEquals("Radio One", MainActivity.nowplaying_tv.getText().toString());
        assertEquals("Radio One", notificationText());
        // getEnclosingClass() checks that the handler passed to OneSignal at init is a nested or
        // anonymous class declared inside MainActivity.
        assertSame(MainActivity.class, OneSignal.openedHandler.getClass().getEnclosingClass());
    }

    @Test
    public void unreachableStationListHidesTheSpinnerAndSaysSo() throws Exception {
        // No handler on StationServer matches this path, so the station list fails to load.
        MainActivity.url = StationServer.start() + "/missing";
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The toast appears asynchronously after the failed load, so the test polls for it instead
        // of asserting at once.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Stations could not be loaded", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.spin_kit).getVisibility());
    }

    @Test
    public void rotationKeepsPlayingAndLeavingRestoresTheLockScreen() {
        // This unplugged intent is sticky, so the app receives it on registering, yet playing() is
        // still expected true below; that initial delivery must not pause playback.
        app.sendStickyBroadcast(headset(0));
        start();
        KeyguardManager.KeyguardLock keyguard = ((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("test");
        assertFalse(shadowOf(keyguard).isEnabled());
        // recreate() builds a new activity instance, so the field is reassigned before further
        // checks.
        controller.recreate();
        activity = controller.get();
        idle();
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(playing());
        assertEquals("Radio One", shown(R.id.tv_radioname));
        assertEquals("Radio One", notificationText());
        // Only after the full pause, stop and destroy sequence is the keyguard expected to be
        // enabled again.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(keyguard).isEnabled());
    }

    @Test
    public void savedStationResumesAndStaysSavedAcrossRestarts() throws Exception {
        String hits = StationServer.start() + "/stream/3.wav";
        // commit() writes synchronously, so the saved station is on disk before the first
        // freshProcess().
        app.getSharedPreferences("preferenceName", Context.MODE_PRIVATE).edit()
                .putString("audiourl", hits).putString("name", "Hits FM").putString("imgurl", "three.png").commit();
        // Two runs: the second proves the station is still resumed after a run that played and
        // stopped, not only from the seeded values.
        for (int restart = 0; restart < 2; restart++) {
            freshProcess();
            start();
            assertEquals(hits, stream());
            assertEquals("Hits FM", shown(R.id.tv_radioname));
            assertEquals("Hits FM", notificationText());
            controller.pause().stop();
        }
        assertEquals(hits, app.getSharedPreferences("preferenceName", Context.MODE_PRIVATE).getString("audiourl", null));
    }

    @Test
    public void playPauseButtonPausesAndResumes() {
        start();
        click();
        assertFalse(playing());
        assertEquals(R.drawable.ic_noti_play, notificationIcon());
        click();
        assertTrue(playing());
        assertEquals(R.drawable.ic_noti_pause, notificationIcon());
    }

    @Test
    public void notificationButtons() {
        start();
        // The "click" action toggles playback just as the on-screen button does.
        send(new Intent("click"));
        assertFalse(playing());
        assertEquals(R.drawable.ic_noti_play, notificationIcon());
        send(new Intent("click"));
        assertTrue(playing());
        send(new Intent("click_cancel"));
        assertFalse(playing());
        assertTrue(notifications().isEmpty());
        // Clears earlier started activities, so the next check sees only the one launched by
        // "click_openactivity".
        forgetStartedActivities();
        send(new Intent("click_openactivity"));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void volumeSeekBar() {
        start();
        View seeker = activity.findViewById(R.id.volumeseeker);
        assertEquals(View.INVISIBLE, seeker.getVisibility());
        activity.findViewById(R.id.volumeseeker_imgview).performClick();
        assertEquals(View.VISIBLE, seeker.getVisibility());
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekbar);
        // Progress 3 must map directly to music-stream volume 3.
        seekBar.setProgress(3);
        assertEquals(3, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
        // setProgress does not fire onStopTrackingTouch, so the listener is called directly to
        // trigger hiding the seeker.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(View.INVISIBLE, seeker.getVisibility());
    }

    @Test
    public void unplugPausesAfterTheStickyDelivery() {
        app.sendStickyBroadcast(headset(1));
        start();
        assertTrue(playing());
        // A repeated plugged intent must not change the state; only the later unplug pauses.
        send(headset(1));
        assertTrue(playing());
        send(headset(0));
        assertFalse(playing());
    }

    @Test
    public void audioFocusPausesAndResumesUnlessTheUserPaused() {
        start();
        // The listener comes from the last focus request the app made when playback started.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE))
                .getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(playing());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(playing());
        // After a user pause, a focus gain must not resume playback.
        click();
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(playing());
    }
}
