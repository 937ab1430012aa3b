/*
 * Sends a GET to MainActivity.url through one shared Volley queue and hands the parsed stations to
 * the listener from Volley's response callback. Each call makes its own request and nothing is
 * cached, so every tab that loads fetches the list again. The reply must be a JSON array of
 * objects, each carrying all seven keys.
 */
package in.calrivio.tuneradio.tabfragment;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.calrivio.tuneradio.MainActivity;
import in.calrivio.tuneradio.model.Allstation_model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the station list from MainActivity.url for the tab fragments and parses it with the same
 * seven keys as MainActivity.loadfilterdata.
 */
public class StationList {
    public interface Listener {
        void onStations(List<Allstation_model> stations);
    }

    /**
     * Created once from the application context, so the queue holds no reference to whichever
     * activity first calls load.
     */
    private static RequestQueue requestQueue;

    public static void load(Context context, final Listener listener) {
        if (requestQueue == null) {
            // Created lazily on the first load and reused by every later one.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue.add(new StringRequest(Request.Method.GET, MainActivity.url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                List<Allstation_model> stations = new ArrayList<>();
                // A JSONException ends parsing at the bad object but keeps the stations read
                // before it: if the third of four objects lacks place, the listener gets the first
                // two.
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        stations.add(new Allstation_model(object.getString("id"), object.getString("logo"),
                                object.getString("name"), object.getString("language"), object.getString("country"),
                                object.getString("place"), object.getString("streamurl")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Called even after a parse error, possibly with an empty list. No error listener
                // is passed, so on a network error nothing calls the listener.
                listener.onStations(stations);
            }
        }, null));
    }
}
