package in.calrivio.tuneradio;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;

/**
 * The start (README): runs the app as MainActivity against the station server in stubs/ and prints
 * what the screen shows. It asserts nothing and is left out of the default test run.
 */
public class StartApp extends AppTest {
    @Test
    public void start_app() {
        start();
        System.out.println("Player bar: " + shown(R.id.tv_radioname));
        RecyclerView stations = page(1);
        for (int i = 0; i < stations.getAdapter().getItemCount(); i++) {
            System.out.println("Station row: " + text(row(stations, i), R.id.radio_name) + " | " + text(row(stations, i), R.id.radio_details));
        }
        System.out.println("Notification: " + notificationText());
    }
}
