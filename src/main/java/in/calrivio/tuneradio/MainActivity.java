/*
 * Main screen of a streaming radio app. It builds the drawer, toolbar and home fragment, and keeps
 * playback state in public static fields that it shares with the background playback service, the
 * two station adapters and the notification broadcast classes. A custom RemoteViews notification
 * mirrors that state under one id. On the first creation in a process, it resumes the station
 * saved in preferences, or, when none is saved, fetches the station list and starts the first
 * entry. A second fetch fills the list that the search box filters. Every play or pause change
 * sets the player's playWhenReady, flips the button, updates the shared flags and re-posts the
 * notification, and the station is saved back to preferences on stop and on exit.
 */
package in.calrivio.tuneradio;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.SearchView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.ybq.android.spinkit.style.Wave;
import com.ohoussein.playpause.PlayPauseView;
import com.onesignal.OneSignal;
import com.squareup.picasso.Picasso;

import in.calrivio.tuneradio.Background.PlaystreamBackground;
import in.calrivio.tuneradio.adapter.CustomRecycle_AllStationAdapter;
import in.calrivio.tuneradio.adapter.CustomRecycle_FavouriteAdapter;
import in.calrivio.tuneradio.mainfragment.HomeFragment;
import in.calrivio.tuneradio.model.Allstation_model;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, AudioManager.OnAudioFocusChangeListener {
    /**
     * Set true by every pause path in this class and false by every resume path. The playback
     * button's click handler reads it to choose between pausing and resuming.
     */
    public static boolean paused;
    public static FrameLayout frameLayout;
    /**
     * Station list endpoint used by both loadallstation and loadfilterdata. The response is parsed
     * as a JSON array of objects with id, logo, name, language, country, place and streamurl keys.
     */
    public static String url = "http://api.example/api/webradio/allradio?tokenRadio=YOUR_API_TOKEN";
    public static LinearLayout layout;
    public static TextView radioname, nowplaying_tv;
    /**
     * toggle() only flips the drawn state and does not read playback. Each change in this class
     * pairs one toggle with one player change, so an extra or missing toggle leaves the icon
     * inverted until the next change.
     */
    public static PlayPauseView playbackControlView;
    public static ImageView readioimage;
    /**
     * The three station fields below are static so they outlive a recreation. radiostatus redraws
     * from them, and onStop and lastbreath save them. imagurl holds only the logo's file name,
     * which is appended to the logo base address.
     */
    public static String rdname;
    public static String imagurl;
    public static String audiourl;
    /**
     * True while the stream plays after a user or notification resume. The headset receiver pauses
     * on unplug only while it is true, so an unplug during a pause does not flip the button a
     * second time.
     */
    public static boolean headjackgetstate = true;
    /**
     * Static, so these survive activity recreation within one process. counter is 0 only on the
     * first onCreate, and headjackcounter is 0 until the first headset broadcast after each
     * registration.
     */
    public static int counter, headjackcounter;
    /**
     * Read only at creation. With counter at least 1, a true value toggles the button so a
     * recreated screen shows the playing state.
     */
    public static boolean nowplaying;
    public static boolean whichfragment = true;
    /**
     * Set true by user, unplug and close pauses, and false by a user resume. While true,
     * onAudioFocusChange only logs, so regaining focus does not restart a stream the user paused.
     */
    public static boolean audiofocus;
    /**
     * Name of the private preferences file that holds the audiourl, name and imgurl keys of the
     * last station.
     */
    private static final String LAST_PLAYED = "preferenceName";
    /**
     * Window in milliseconds within which a second back press exits the app.
     */
    private static final int PERIOD = 2000;
    RequestQueue requestQueue;
    ImageView imgviewseeker;
    private List<Allstation_model> modelList;
    private SearchView searchView;
    private List<Allstation_model> filterlist;
    private CustomRecycle_AllStationAdapter madapter;
    LinearLayout seekerlayout;
    WifiManager.WifiLock wifiLock;
    PowerManager.WakeLock wakeLock;
    KeyguardManager.KeyguardLock lock;
    /**
     * Each notify and cancel in this class uses this one id, so every update replaces the same
     * notification instead of adding another.
     */
    private static int notification_id;
    /**
     * Replaced with a new builder before each notify. The content always comes from the shared
     * remoteViews.
     */
    private static Notification.Builder builder;
    /**
     * One RemoteViews is kept for the whole process. Each update changes only some of its views,
     * and the others keep their last text, bitmap or icon.
     */
    private static RemoteViews remoteViews;
    /**
     * Static and 0 only until lastplayed has run once in this process, so a recreated activity
     * does not restart the saved station.
     */
    private static int lastplayedcounter;
    /**
     * Event time of the back press that last showed the exit toast.
     */
    private long lastPressedTime;
    private static NotificationManager notificatiomanager;
    private ProgressBar progressBar;
    private MusicIntentReceiver myReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new ExampleNotificationOpenedHandler())
                .init();
        //WakeLock for phone locked and battery optimzier
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen and CPU on. It is acquired without a timeout and is
        // released only at the end of onDestroy.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        wakeLock.acquire();

        //wifi will be on after screen lock;
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // The Wi-Fi lock is held under the same rule as the wake lock and released after it in
        // onDestroy.
        wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "TAG");
        wifiLock.acquire();

        //to encourage temp suspension of lock
        KeyguardManager km = (KeyguardManager) this.getSystemService(KEYGUARD_SERVICE);
        // The keyguard stays disabled while this activity lives, and onDestroy re-enables it.
        lock = km.newKeyguardLock("keyguard");
        lock.disableKeyguard();

        //headphon broadcast reciever
        myReceiver = new MusicIntentReceiver();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //actionbar_layout
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar_layout);
        // The home fragment is committed before the drawer toggle and player views are set up
        // further down.
        displayselectedscreen(R.id.nav_home);
        //request for battery optimization
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
            // FIRSTRUN defaults to true and is written false right after, so the battery settings
            // screen opens only on the first launch on Android 6.0 and later.
            if (settings.getBoolean("FIRSTRUN", true)) {
                Intent intent = new Intent();
                String packageName = getApplicationContext().getPackageName();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // If the app is already exempt, the general optimization list opens. Otherwise
                    // the request screen opens for this package through a package: Uri.
                    if (pm.isIgnoringBatteryOptimizations(packageName))
                        intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                    else {
                        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        intent.setData(Uri.parse("package:" + packageName));
                    }
                }

                // NEW_TASK is needed because the start goes through the application context, not
                // an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("FIRSTRUN", false);
                // commit writes synchronously, so the flag is on disk before the rest of onCreate
                // runs.
                editor.commit();
            }
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        progressBar = (ProgressBar) findViewById(R.id.spin_kit);
        progressBar.setVisibility(View.INVISIBLE);
        frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        readioimage = (ImageView) findViewById(R.id.imv_radioname);
        playbackControlView = (PlayPauseView) findViewById(R.id.playpauseview);
        playbackControlView.setVisibility(View.INVISIBLE);
        requestQueue = Volley.newRequestQueue(MainActivity.this);
        modelList = new ArrayList<>();
        filterlist = new ArrayList<>();
        // The adapter is built over filterlist, which starts empty and is filled later by
        // loadfilterdata. The search box filters this adapter.
        madapter = new CustomRecycle_AllStationAdapter(MainActivity.this, filterlist, null);
        radioname = (TextView) findViewById(R.id.tv_radioname);
        radioname.setSelected(true);
        layout = (LinearLayout) findViewById(R.id.musiccontrol);
        //notification manager init
        notificatiomanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        remoteViews = new RemoteViews(this.getPackageName(), R.layout.notification_layout);
        // The cast keeps only the low 32 bits of the current milliseconds, so the id may be
        // negative. Any int works as a notification id.
        notification_id = (int) System.currentTimeMillis();
        // The cancel receiver gets the same id so it can remove this notification.
        Broadcast_noti_cancel.notification_id = notification_id;
        // Each of the three notification areas sends a broadcast with its own action ("click",
        // "click_cancel", "click_openactivity") and carries the notification id as the ID extra.
        Intent buttonClick = new Intent("click");
        buttonClick.putExtra("ID", notification_id);
        PendingIntent pendingSwitchIntent = PendingIntent.getBroadcast(this, 123, buttonClick, 0);
        remoteViews.setOnClickPendingIntent(R.id.noti_imagebutton, pendingSwitchIntent);
        //notification_controll
        Intent updateintent = new Intent("click_cancel");
        updateintent.putExtra("ID", notification_id);
        PendingIntent update = PendingIntent.getBroadcast(this, 124, updateintent, 0);
        remoteViews.setOnClickPendingIntent(R.id.noti_cancel, update);

        //open activity
        Intent openintent = new Intent("click_openactivity");
        openintent.putExtra("ID", notification_id);
        // It shares request code 124 with the cancel intent. PendingIntents with different actions
        // are still distinct, so neither one replaces the other.
        PendingIntent open = PendingIntent.getBroadcast(this, 124, openintent, 0);
        remoteViews.setOnClickPendingIntent(R.id.notificationbar, open);
        //volume set
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The seek bar runs from 0 to the music stream's maximum and starts at the current level,
        // so its progress equals a volume index with no scaling.
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentvolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // This activity is the focus listener, so later focus changes arrive in
        // onAudioFocusChange.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        imgviewseeker = (ImageView) findViewById(R.id.volumeseeker_imgview);
        seekerlayout = (LinearLayout) findViewById(R.id.volumeseeker);
        seekerlayout.setVisibility(View.INVISIBLE);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        seekBar.setMax(max);
        seekBar.setProgress(currentvolume);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View headView = navigationView.getHeaderView(0);
        nowplaying_tv = (TextView) headView.findViewById(R.id.tv_nowplaying);
        nowplaying_tv.setSelected(true);
        //play pause btn
        if (counter >= 1 && nowplaying) {
            playbackControlView.toggle();
        }
        imgviewseeker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                seekerlayout.setVisibility(View.VISIBLE);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Flag 0 sets the volume without showing the system volume panel.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The slider hides again when the finger lifts, so each adjustment needs a new tap
                // on the icon.
                seekerlayout.setVisibility(View.INVISIBLE);
            }
        });

        playbackControlView.setOnClickListener(new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View v) {
                                                       // In the pause branch, audiofocus becomes true so a
                                                       // later focus gain does not resume playback, and
                                                       // headjackgetstate becomes false so an unplug while
                                                       // paused does nothing.
                                                       if (!paused) {
                                                           PlaystreamBackground.exoPlayer.setPlayWhenReady(false);
                                                           playbackControlView.toggle();
                                                           Broadcast_notification.broadcaststatus = false;
                                                           paused = true;
                                                           audiofocus = true;
                                                           headjackgetstate = false;
                                                           CustomRecycle_AllStationAdapter.playpauseview = false;
                                                           CustomRecycle_FavouriteAdapter.playpauseview = false;
                                                           // The notification button shows the play icon while
                                                           // paused and the pause icon while playing.
                                                           remoteViews.setImageViewResource(R.id.noti_imagebutton, R.drawable.ic_noti_play);
                                                           builder = new Notification.Builder(getApplicationContext());
                                                           builder.setSmallIcon(R.drawable.ic__music)
                                                                   .setAutoCancel(false)
                                                                   .setContent(remoteViews);
                                                           // Notification.Builder.build() exists only from API
                                                           // 16, so older devices skip the update.
                                                           if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                                               notificatiomanager.notify(notification_id, builder.build());
                                                           }


                                                       } else {
                                                           // The resume branch mirrors the pause branch and
                                                           // clears audiofocus, so focus changes can again
                                                           // pause and resume the stream.
                                                           PlaystreamBackground.exoPlayer.setPlayWhenReady(true);

                                                           paused = false;
                                                           audiofocus = false;
                                                           Broadcast_notification.broadcaststatus = true;
                                                           playbackControlView.toggle();
                                                           headjackgetstate = true;
                                                           CustomRecycle_AllStationAdapter.playpauseview = true;
                                                           CustomRecycle_FavouriteAdapter.playpauseview = true;
                                                           remoteViews.setImageViewResource(R.id.noti_imagebutton, R.drawable.ic_noti_pause);
                                                           builder = new Notification.Builder(getApplicationContext());
                                                           builder.setSmallIcon(R.drawable.ic__music)
                                                                   .setAutoCancel(false)
                                                                   .setContent(remoteViews);
                                                           if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                                               notificatiomanager.notify(notification_id, builder.build());
                                                           }
                                                       }

                                                   }
                                               }
        );
        // On a recreation, the screen is redrawn from the static station fields instead of
        // fetching or restarting anything.
        if (counter >= 1) {
            radiostatus();
        }
        counter++;
        // The saved station is resumed only once per process, however many times the activity is
        // recreated.
        if (lastplayedcounter == 0) {
            lastplayed();
            lastplayedcounter++;
        }
        // The full station list for search is fetched on every creation.
        loadfilterdata();
        //headjack register
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        // ACTION_HEADSET_PLUG is a sticky broadcast, so registering delivers the current plug
        // state right away. headjackcounter lets the receiver skip that first delivery, also
        // after a recreation.
        headjackcounter = 0;
        registerReceiver(myReceiver, filter);


    }

    //back button to backpress for drawer layout
    @Override
    public void onBackPressed() {
        // The drawer is closed first, and only a back press with the drawer shut reaches the
        // default handling.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Pauses the player and sets the shared flags like the pause path. It leaves the notification
     * and headjackgetstate as they are. It is static and relies on views that onCreate has
     * assigned.
     */
    public static void noticlosestop(Context context) {
        PlaystreamBackground.exoPlayer.setPlayWhenReady(false);
        playbackControlView.toggle();
        Broadcast_notification.broadcaststatus = false;
        paused = true;
        audiofocus = true;
        CustomRecycle_AllStationAdapter.playpauseview = false;
        CustomRecycle_FavouriteAdapter.playpauseview = false;
    }

    /**
     * Static pause that takes a Context for the notification builder. It needs onCreate to have
     * set the button, remoteViews and notification manager. It leaves audiofocus unchanged, so
     * after a focus-loss pause, a focus gain resumes.
     */
    public static void notipause(Context context) {
        PlaystreamBackground.exoPlayer.setPlayWhenReady(false);
        playbackControlView.toggle();
        paused = true;
        headjackgetstate = false;
        CustomRecycle_AllStationAdapter.playpauseview = false;
        CustomRecycle_FavouriteAdapter.playpauseview = false;
        remoteViews.setImageViewResource(R.id.noti_imagebutton, R.drawable.ic_noti_play);
        builder = new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.ic__music)
                .setAutoCancel(false)
                .setContent(remoteViews);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            notificatiomanager.notify(notification_id, builder.build());
        }
        Broadcast_notification.broadcaststatus = false;
    }

    /**
     * Static counterpart of notipause. It starts the player, flips the button, restores the pause
     * icon and marks the notification status as playing. audiofocus is not touched.
     */
    public static void notiplay(Context context) {
        PlaystreamBackground.exoPlayer.setPlayWhenReady(true);

        paused = false;
        headjackgetstate = true;
        playbackControlView.toggle();
        CustomRecycle_AllStationAdapter.playpauseview = true;
        CustomRecycle_FavouriteAdapter.playpauseview = true;
        remoteViews.setImageViewResource(R.id.noti_imagebutton, R.drawable.ic_noti_pause);
        builder = new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.ic__music)
                .setAutoCancel(false)
                .setContent(remoteViews);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            notificatiomanager.notify(notification_id, builder.build());
        }
        Broadcast_notification.broadcaststatus = true;
    }

    /**
     * Resumes the station saved in preferences. With no saved audio url, it shows the wave spinner
     * and fetches the station list so loadallstation can start its first entry. With a saved url,
     * it restores the fields, starts the playback service and draws the bar and notification from
     * the saved name and logo.
     */
    public void lastplayed() {
        SharedPreferences settings = getSharedPreferences(LAST_PLAYED, Context.MODE_PRIVATE);
        String image = settings.getString("imgurl", null);
        String aurl = settings.getString("audiourl", null);

        if (aurl == null) {
            //loadstation
            progressBar.setVisibility(View.VISIBLE);
            Wave wave = new Wave();
            progressBar.setIndeterminateDrawable(wave);
            loadallstation();
            layout.setVisibility(View.VISIBLE);
            // The button is flipped before the response arrives, just as in the other branch, so
            // both paths leave it in the same state.
            playbackControlView.toggle();

        } else {
            // The stream url is put on the service class before the start request below.
            PlaystreamBackground.streamurl = aurl;
            // The next stop saves the station again from these fields.
            audiourl = aurl;
            imagurl = image;
            rdname = settings.getString("name", null);
            getApplicationContext().startService(new Intent(MainActivity.this, PlaystreamBackground.class));
            nowplaying_tv.setText(settings.getString("name", null));
            radioname.setText(settings.getString("name", null));
            Picasso.with(MainActivity.this)
                    .load("http://media.example/uploads/logo/" + image)
                    .into(readioimage);
            playbackControlView.setVisibility(View.VISIBLE);
            playbackControlView.toggle();
            CustomRecycle_AllStationAdapter.state = false;
            CustomRecycle_FavouriteAdapter.state = false;
            // The logo is fetched off the main thread and then placed into the notification image.
            new downloadimage().execute("http://media.example/uploads/logo/" + image);
            remoteViews.setTextViewText(R.id.noti_textview, settings.getString("name", null));
            remoteViews.setImageViewResource(R.id.noti_imagebutton, R.drawable.ic_noti_pause);
            builder = new Notification.Builder(getApplicationContext());
            builder.setSmallIcon(R.drawable.ic__music)
                    .setAutoCancel(false)
                    .setContent(remoteViews);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                notificatiomanager.notify(notification_id, builder.build());
            }
        }
    }

    /**
     * Downloads on a background thread and returns the bitmap of the last url given. Callers here
     * pass one url. A failed download yields null, and null is still set into the notification
     * image.
     */
    public class downloadimage extends AsyncTask<String, Void, android.graphics.Bitmap> {
        @Override
        protected android.graphics.Bitmap doInBackground(String... url) {
            android.graphics.Bitmap bitmap = null;
            for (String imgurl : url) {
                bitmap = downloadImage(imgurl);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(final android.graphics.Bitmap bitmap) {
            // call updte notification
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    remoteViews.setImageViewBitmap(R.id.notify_imageview, bitmap);
                    builder = new Notification.Builder(getApplicationContext());
                    builder.setSmallIcon(R.drawable.ic__music)
                            .setAutoCancel(false)
                            .setContent(remoteViews);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        notificatiomanager.notify(notification_id, builder.build());
                    }
                }
            }, 500);
        }
    }

    /**
     * inSampleSize 1 decodes at full size. An IOException is printed and leaves the result null.
     */
    private android.graphics.Bitmap downloadImage(String imgurl) {
        BitmapFactory.Options bmOptions;
        bmOptions = new BitmapFactory.Options();
        bmOptions.inSampleSize = 1;
        android.graphics.Bitmap map = null;
        try {
            InputStream input = getHttpConnection(imgurl);
            map = BitmapFactory.decodeStream(input, null, bmOptions);
            // the stream is null when the server did not answer with 200
            if (input != null) {
                input.close();
            }
        } catch (IOException io) {
            io.printStackTrace();
        }
        return map;
    }

    /**
     * Returns the response stream only for HTTP 200. Any other status, or an exception while
     * connecting, gives null. An IOException from building the URL or opening the connection goes
     * to the caller.
     */
    private InputStream getHttpConnection(String urlString) throws IOException {
        InputStream is = null;
        URL url = new URL(urlString);
        URLConnection conn = url.openConnection();
        try {
            HttpURLConnection httpConnection = (HttpURLConnection) conn;
            httpConnection.setRequestMethod("GET");
            httpConnection.connect();
            if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = httpConnection.getInputStream();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return is;
    }

    public void loadallstation() {
        // modelList is cleared here and gets one entry for the started station.
        modelList.clear();
        final StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    // Volley delivers this callback on the main thread, so the views are updated
                    // directly. An empty array makes getJSONObject(0) throw, and the catch below
                    // prints it while the spinner stays visible.
                    JSONArray jsonArray = new JSONArray(s);
                    // only the first station is started
                    for (int i = 0; i <= 0; i++) {
                        Allstation_model model = new Allstation_model();
                        JSONObject object = jsonArray.getJSONObject(i);
                        model.setId(object.getString("id"));
                        String rdimg = object.getString("logo");
                        // The list uses the key logo for the image, which is appended to the logo
                        // base address as in the other loaders.
                        Picasso.with(getApplicationContext())
                                .load("http://media.example/uploads/logo/" + rdimg)
                                .into(readioimage);
                        radioname.setText(object.getString("name"));
                        model.setLanguage(object.getString("language"));
                        model.setCountry(object.getString("country"));
                        model.setPlace(object.getString("place"));
                        PlaystreamBackground.streamurl = object.getString("streamurl");
                        // The next stop saves the station, and a recreation shows it, from these.
                        audiourl = PlaystreamBackground.streamurl;
                        imagurl = rdimg;
                        rdname = object.getString("name");
                        modelList.add(model);
                        playbackControlView.setVisibility(View.VISIBLE);
                        // The service starts and the spinner hides one second after the response,
                        // while the labels and notification update at once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getApplicationContext().startService(new Intent(getApplicationContext(), PlaystreamBackground.class));
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 1000);
                        nowplaying_tv.setText(object.getString("name"));
                        CustomRecycle_AllStationAdapter.state = false;
                        CustomRecycle_FavouriteAdapter.state = false;
                        new downloadimage().execute("http://media.example/uploads/logo/" + rdimg);
                        remoteViews.setTextViewText(R.id.noti_textview, object.getString("name"));
                        remoteViews.setImageViewResource(R.id.noti_imagebutton, R.drawable.ic_noti_pause);

                        builder = new Notification.Builder(getApplicationContext());
                        builder.setSmallIcon(R.drawable.ic__music)
                                .setAutoCancel(false)
                                .setContent(remoteViews);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            notificatiomanager.notify(notification_id, builder.build());
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network or server error, the spinner hides and a toast appears. No station
                // starts and the button stays hidden.
                progressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(getApplicationContext(), "Stations could not be loaded", Toast.LENGTH_SHORT).show();
            }
        });

        requestQueue.add(request);
    }

    /**
     * Redraws the bar, drawer header and notification from the static station fields after a
     * recreation. It does not start or stop the service, so the stream already running continues.
     */
    public void radiostatus() {
        playbackControlView.setVisibility(View.VISIBLE);
        radioname.setText(rdname);
        Picasso.with(MainActivity.this)
                .load("http://media.example/uploads/logo/" + imagurl)
                .into(readioimage);
        nowplaying_tv.setText(rdname);
        new downloadimage().execute("http://media.example/uploads/logo/" + imagurl);
        remoteViews.setTextViewText(R.id.noti_textview, rdname);
        remoteViews.setImageViewResource(R.id.noti_imagebutton, R.drawable.ic_noti_pause);

        builder = new Notification.Builder(MainActivity.this);
        builder.setSmallIcon(R.drawable.ic__music)
                .setAutoCancel(false)
                .setContent(remoteViews);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            notificatiomanager.notify(notification_id, builder.build());
        }
    }

    SeekBar seekBar;
    AudioManager audioManager;

    /**
     * Rebuilds the options menu by invalidating it, which runs onCreateOptionsMenu again.
     */
    public void refreshmenu() {
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both menu resources inflate into the same menu, so the search and share items appear
        // together.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        getMenuInflater().inflate(R.menu.share, menu);
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.search);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Integer.MAX_VALUE lets the expanded search field take the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false keeps the SearchView's default submit handling after filtering.
                madapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Any text change first moves HomeFragment's static pager to its second page, then
                // filters the adapter.
                HomeFragment.viewPager.setCurrentItem(1);
                madapter.getFilter().filter(newText);
                return false;
            }
        });
        return true;
    }


    public void loadfilterdata() {
        // The list is cleared and the Volley cache emptied, so each creation parses a fresh
        // response instead of a cached one.
        filterlist.clear();
        requestQueue.getCache().clear();
        final StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    // Each station adds one model to filterlist, the list the search adapter
                    // holds. A missing key throws, which stops the loop but keeps the stations
                    // already added.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Allstation_model model = new Allstation_model();
                        JSONObject object = jsonArray.getJSONObject(i);
                        model.setId(object.getString("id"));
                        model.setImage(object.getString("logo"));
                        model.setName(object.getString("name"));
                        model.setLanguage(object.getString("language"));
                        model.setCountry(object.getString("country"));
                        model.setPlace(object.getString("place"));
                        model.setStremurl(object.getString("streamurl"));
                        filterlist.add(model);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Errors are ignored here, and the search list stays empty until the next creation.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        requestQueue.add(request);

    }

    /**
     * Saves the current station and cancels the notification before the double-back exit kills the
     * process. commit is synchronous, so the values are written before the kill. Null values
     * remove their keys, and the next launch then fetches a station.
     */
    public void lastbreath() {
        SharedPreferences.Editor editor = getSharedPreferences(LAST_PLAYED, MODE_PRIVATE).edit();
        editor.putString("audiourl", audiourl);
        editor.putString("name", rdname);
        editor.putString("imgurl", imagurl);
        editor.commit();
        notificatiomanager = (NotificationManager) getSystemService(  Context.NOTIFICATION_SERVICE);
        notificatiomanager.cancel(notification_id);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key presses are handled here and consumed. Other keys return false and go on to
        // normal handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // An open drawer is closed first, as onBackPressed does.
            if (((DrawerLayout) findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START)) {
                onBackPressed();
                return true;
            }
            // Example: a press at event time 10000 shows the toast and stores 10000. A second
            // press with down time 11500 gives 1500 < 2000 and exits. A press at 12500 gives 2500,
            // which shows the toast again and restarts the window.
            if (event.getDownTime() - lastPressedTime < PERIOD) {
                // The order matters: save first, then finish, stop the playback service and end
                // the process, since nothing runs after the kill.
                lastbreath();
                finish();
                stopService(new Intent(this, PlaystreamBackground.class));
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                Toast.makeText(getApplicationContext(), "Press again to Exit", Toast.LENGTH_SHORT).show();
                lastPressedTime = event.getEventTime();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share opens a chooser with a plain text store link. The item then also goes to the
        // default handling.
        if (item.getItemId() == R.id.share_button) {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=in.calrivio.tuneradio&hl=en");
            startActivity(Intent.createChooser(intent, "Tell Using"));
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    public void displayselectedscreen(int id) {
        Fragment fragment = null;
        switch (id) {
            case R.id.nav_home:
                fragment = new HomeFragment();
                break;

            case R.id.nav_tellusafriend:
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=in.calrivio.tuneradio&hl=en");
                startActivity(Intent.createChooser(intent, "Share Using"));
                break;
            case R.id.nav_comment:
                Intent commentIntent = new Intent(MainActivity.this, CommentsActivity.class);
                startActivity(commentIntent);
                break;
            case R.id.nav_exit:
                // Exit cancels the notification, stops the playback service and ends the process,
                // so the break and the drawer close after it are not reached.
                notificatiomanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificatiomanager.cancel(notification_id);
                stopService(new Intent(this, PlaystreamBackground.class));
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            case R.id.nav_privacyPolicy:
                Intent privacyPolicy = new Intent(MainActivity.this, PrivacypolicyActivity.class);
                startActivity(privacyPolicy);
                break;
        }
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.content_frame, fragment);
            fragmentTransaction.commit();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        displayselectedscreen(item.getItemId());
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        SharedPreferences.Editor editor = getSharedPreferences(LAST_PLAYED, MODE_PRIVATE).edit();
        editor.putString("audiourl", audiourl);
        editor.putString("name", rdname);
        editor.putString("imgurl", imagurl);
        editor.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The notification is removed and the keyguard re-enabled before the process may be
        // killed.
        notificatiomanager = (NotificationManager) getSystemService(  Context.NOTIFICATION_SERVICE);
        notificatiomanager.cancel(notification_id);
        lock.reenableKeyguard();
        // A configuration change recreates the activity in this process, which then stays.
        if (!isChangingConfigurations())
            android.os.Process.killProcess(android.os.Process.myPid());
        // The receiver unregister and the lock releases run only when the activity is destroyed
        // for a configuration change, since otherwise the process has already ended.
        unregisterReceiver(myReceiver);
        wakeLock.release();
        wifiLock.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //audiofocus
    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus loss codes are negative: LOSS -1, LOSS_TRANSIENT -2 and LOSS_TRANSIENT_CAN_DUCK
        // -3. Gains are positive, so every kind of loss, ducking included, pauses here.
        if (focusChange <= 0) {
            //LOSS_OF_FOCUS
            if (audiofocus) {
                Log.d("LOGGING", "Paused");
            } else {

                PlaystreamBackground.exoPlayer.setPlayWhenReady(false);
                paused = true;
                CustomRecycle_AllStationAdapter.playpauseview = false;
                CustomRecycle_FavouriteAdapter.playpauseview = false;
                // notipause re-applies these flags and also flips the button, sets the play icon
                // and clears headjackgetstate.
                MainActivity.notipause(this);
            }
        } else {
            //GAIN_OF_FOCUS
            if (audiofocus) {
                Log.d("LOGGING", "Paused");
            } else {
                // Playback resumes on any focus gain unless the last pause came from the user, an
                // unplug or a close.
                PlaystreamBackground.exoPlayer.setPlayWhenReady(true);
                paused = false;
                CustomRecycle_AllStationAdapter.playpauseview = true;
                CustomRecycle_FavouriteAdapter.playpauseview = true;
                MainActivity.notiplay(this);
            }
        }
    }

    //Headjack
    private class MusicIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
                // The platform sends 0 for unplugged and 1 for plugged. A missing extra gives -1,
                // which falls to the default branch.
                int state = intent.getIntExtra("state", -1);
                switch (state) {
                    case 0:
                        // The first delivery is the sticky one from registration and is skipped.
                        // After that, an unplug pauses only while headjackgetstate says the
                        // stream is playing.
                        if (headjackcounter > 0 && headjackgetstate) {
                            PlaystreamBackground.exoPlayer.setPlayWhenReady(false);
                            // An unplug follows the user pause path, and audiofocus is set so a
                            // later focus gain leaves the stream paused.
                            playbackControlView.toggle();
                            Broadcast_notification.broadcaststatus = false;
                            paused = true;
                        audiofocus=true;
                            CustomRecycle_AllStationAdapter.playpauseview = false;
                            CustomRecycle_FavouriteAdapter.playpauseview = false;
                            remoteViews.setImageViewResource(R.id.noti_imagebutton, R.drawable.ic_noti_play);
                            builder = new Notification.Builder(getApplicationContext());
                            builder.setSmallIcon(R.drawable.ic__music)
                                    .setAutoCancel(false)
                                    .setContent(remoteViews);
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                notificatiomanager.notify(notification_id, builder.build());
                            }
                        }
                        break;
                    case 1:
                        Log.d("LOGGING", "Headset is plugged");
                        break;
                    default:
                        Log.d("LOGGING", "I have no idea what the headset state is");
                }
                // This counts every delivery, plugged or not, so only the first delivery after
                // each registration is ignored.
                headjackcounter++;
            }
        }
    }


    //onsignalNotificationOpenedHandler
    private class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        @Override
        public void notificationOpened(String message, JSONObject additionalData, boolean isActive) {

        }
    }
}
