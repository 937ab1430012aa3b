package in.calrivio.tuneradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import in.calrivio.tuneradio.Background.PlaystreamBackground;

import org.junit.Test;

import stationserver.StationServer;

public class PlaybackTest extends AppTest {
    @Test
    public void firstRunPlaysTheFirstStation() throws Exception {
        start();
        assertEquals(StationServer.start() + "/stream/1.wav", stream());
        assertTrue(playing());
        assertEquals("Radio One", shown(R.id.tv_radioname));
        assertEquals("Radio One", MainActivity.nowplaying_tv.getText().toString());
        assertEquals("Radio One", notificationText());
    }
}
