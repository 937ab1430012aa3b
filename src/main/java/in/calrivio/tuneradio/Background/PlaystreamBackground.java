package in.calrivio.tuneradio.Background;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Plays the stream named by streamurl, which callers set before startService. Each start builds a
 * new player; callers release the previous one before they start another station.
 */
public class PlaystreamBackground extends Service {
    public static String streamurl;
    public static SimpleExoPlayer exoPlayer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        exoPlayer = new SimpleExoPlayer.Builder(this).build();
        exoPlayer.setMediaItem(MediaItem.fromUri(streamurl));
        exoPlayer.prepare();
        exoPlayer.setPlayWhenReady(true);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (exoPlayer != null) {
            exoPlayer.release();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
