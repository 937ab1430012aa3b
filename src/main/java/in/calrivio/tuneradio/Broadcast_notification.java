/*
 * Toggles playback on a broadcast: broadcaststatus picks MainActivity.notipause or notiplay,
 * setting audiofocus true on pause and false on play.
 */
package in.calrivio.tuneradio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Broadcast_notification extends BroadcastReceiver {
    /**
     * Never flipped here; the station adapter resets it to true when it restarts playback.
     */
    public static Boolean broadcaststatus=true;
    @Override
    public void onReceive(Context context, Intent intent) {
        if (broadcaststatus){

            MainActivity.notipause(context);
            MainActivity.audiofocus=true;


       }else {
             MainActivity.notiplay(context);
            MainActivity.audiofocus=false;
        }

    }
}
