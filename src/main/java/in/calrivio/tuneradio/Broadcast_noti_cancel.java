/*
 * Handles a broadcast by cancelling the notification whose id is in notification_id, then calls
 * MainActivity.noticlosestop with the receiving context.
 */
package in.calrivio.tuneradio;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Broadcast_noti_cancel extends BroadcastReceiver {
    /**
     * Read only when a broadcast arrives; if never assigned it is zero.
     */
    public static int notification_id;
    private static NotificationManager notificatiomanager;
    @Override
    public void onReceive(Context context, Intent intent) {
       notificatiomanager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificatiomanager.cancel(notification_id);
        MainActivity.noticlosestop(context);
    }
}
