/*
 * Binds saved favourite stations to list rows and turns a row tap into playback. A tap writes the
 * station's stream address into PlaystreamBackground, starts that service, copies name, image and
 * stream into MainActivity's static fields, then calls its radiostatus(). Static flags shared with
 * CustomRecycle_AllStationAdapter and MainActivity record whether anything has played yet, which
 * list started it and whether playback is paused. Those flags pick the path each tap takes. The
 * heart button deletes the row's station through DatabaseHandler and asks the owning fragment to
 * reload the list.
 */
package in.calrivio.tuneradio.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valdesekamdem.library.mdtoast.MDToast;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import in.calrivio.tuneradio.Background.PlaystreamBackground;
import in.calrivio.tuneradio.Broadcast_notification;
import in.calrivio.tuneradio.MainActivity;
import in.calrivio.tuneradio.R;
import in.calrivio.tuneradio.database.DatabaseHandler;
import in.calrivio.tuneradio.model.Favorite_model;
import in.calrivio.tuneradio.tabfragment.FavoriteFragment;

import java.util.List;

public class CustomRecycle_FavouriteAdapter extends RecyclerView.Adapter<CustomRecycle_FavouriteAdapter.Viewholder> {
    private List<Favorite_model> favoritelist;
    private Context context;
    /**
     * True until a station is started from this list; while true a tap takes the first-start path,
     * which releases no player, and every tap path here sets it false.
     */
    public static Boolean state = true;
    /**
     * False means playback is paused; a tap then toggles MainActivity's playback control and sets
     * this true again, together with the matching flag in CustomRecycle_AllStationAdapter.
     */
    public static boolean playpauseview = true;
    /**
     * Position of the row last started from this list; it starts at 0 and decides which row may
     * keep its equalizer when rows are rebound.
     */
    public static int lastPosition;
    private static final int FADE_DURATION = 500;
    /**
     * True when the current station was started from this list; false after a first start means
     * the player was last started from the other list, which picks the second tap path.
     */
    public static boolean favstate = false;
    public FavoriteFragment fragment;

    public CustomRecycle_FavouriteAdapter(Context context, List favoritelist, FavoriteFragment fragment) {
        this.context = context;
        this.favoritelist = favoritelist;
        this.fragment = fragment;
    }

    @Override
    public CustomRecycle_FavouriteAdapter.Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.favoritecustom_recycler_item_adapter_list, parent, false);
        return new CustomRecycle_FavouriteAdapter.Viewholder(view);
    }


    @Override
    public void onBindViewHolder(final CustomRecycle_FavouriteAdapter.Viewholder holder, final int position) {
        holder.itemView.setTag(favoritelist.get(position));
        setFadeAnimation(holder.itemView);
        // Read once per bind; the click listener reads the list again by the same captured
        // position, so it uses whatever item sits at that index when tapped.
        final Favorite_model data = favoritelist.get(position);
        holder.name.setText(data.getName());
        holder.name.setSelected(true);
        holder.details.setText(data.getLanguage() + "   " + data.getPlace() + "-" + data.getCountry());
        // The image field is appended to a fixed upload path and the logo is scaled to 100 by 100
        // pixels before it is drawn.
        Picasso.with(context).load("http://radio.example/uploads/logo/" + data.getImage())
                .resize(100, 100)
                .into(holder.imageView);
        // Only the row last started from this list keeps its equalizer when it is rebound.
        if (position != lastPosition) holder.equalizerView.setVisibility(View.INVISIBLE);
        // All three branches start the service with the tapped station; they differ in what they
        // reset first, and only the first start skips releasing the running ExoPlayer.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Favorite_model data = favoritelist.get(position);
                if (state) {
                    PlaystreamBackground.streamurl = data.getStremurl();
                    context.startService(new Intent(context, PlaystreamBackground.class));
                    state = false;
                    MainActivity.rdname = data.getName();
                    MainActivity.imagurl = data.getImage();
                    MainActivity.audiourl = data.getStremurl();
                    ((MainActivity) context).radiostatus();
                    MainActivity.layout.setVisibility(View.VISIBLE);
                    state = false;
                    holder.equalizerView.setVisibility(View.VISIBLE);
                    holder.equalizerView.animateBars();
                    lastPosition = position;
                    CustomRecycle_AllStationAdapter.state = false;
                    CustomRecycle_AllStationAdapter.allstate = false;
                    favstate = true;
                    MainActivity.nowplaying = true;
                } else if (!favstate) {
                    // The player for the earlier stream is released before the service is started
                    // again with the new URL.
                    PlaystreamBackground.exoPlayer.release();
                    PlaystreamBackground.streamurl = data.getStremurl();
                    MainActivity.radioname.setText(data.getName());
                    context.startService(new Intent(context, PlaystreamBackground.class));
                    MainActivity.rdname = data.getName();
                    MainActivity.imagurl = data.getImage();
                    MainActivity.audiourl = data.getStremurl();
                    ((MainActivity) context).radiostatus();
                    holder.equalizerView.setVisibility(View.VISIBLE);
                    state = false;
                    holder.equalizerView.animateBars();
                    lastPosition = position;
                    favstate = true;
                    MainActivity.nowplaying = true;
                    MainActivity.audiofocus = false;
                    MainActivity.headjackgetstate = true;
                    // If playback was paused, toggling the control view and clearing the paused
                    // flags puts the shared player UI back into its playing state for the new
                    // station.
                    if (!playpauseview) {
                        MainActivity.playbackControlView.toggle();
                        playpauseview = true;
                        MainActivity.paused = false;
                        Broadcast_notification.broadcaststatus = true;
                        CustomRecycle_AllStationAdapter.playpauseview = true;
                    }
                } else {
                    // Refresh the previously playing row before lastPosition is overwritten with
                    // the new position below.
                    notifyItemChanged(lastPosition);
                    // notifyItemChanged above only schedules a rebind; when it runs, lastPosition
                    // already holds the new row, so the old row fails the position check in
                    // onBindViewHolder and hides its equalizer. For example, with row 2 playing
                    // and row 5 tapped, row 2 rebinds with 2 != 5 and goes invisible.
                    PlaystreamBackground.exoPlayer.release();
                    PlaystreamBackground.streamurl = data.getStremurl();
                    MainActivity.radioname.setText(data.getName());
                    context.startService(new Intent(context, PlaystreamBackground.class));
                    MainActivity.rdname = data.getName();
                    MainActivity.imagurl = data.getImage();
                    MainActivity.audiourl = data.getStremurl();
                    ((MainActivity) context).radiostatus();
                    holder.equalizerView.setVisibility(View.VISIBLE);
                    state = false;
                    CustomRecycle_AllStationAdapter.allstate = false;
                    holder.equalizerView.animateBars();
                    lastPosition = position;
                    MainActivity.nowplaying = true;
                    MainActivity.audiofocus = false;
                    MainActivity.headjackgetstate = true;
                    if (!playpauseview) {
                        MainActivity.playbackControlView.toggle();
                        playpauseview = true;
                        MainActivity.paused = false;
                        Broadcast_notification.broadcaststatus = true;
                        CustomRecycle_AllStationAdapter.playpauseview = true;
                    }
                }
            }
        });

        // The static dislikeid must be set before dislike() runs, because that method reads it
        // instead of taking a parameter; loadfav() then rebuilds the list so the removed row
        // disappears.
        holder.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatabaseHandler.dislikeid = data.getId();
                new DatabaseHandler(context).dislike();
                MDToast.makeText(context, data.getName() + " Removed", MDToast.LENGTH_SHORT, 3).show();
                holder.imageButton.setImageResource(R.drawable.ic_favorite_light);
                fragment.loadfav();


            }
        });


    }

    /**
     * Here is the key method to apply the animation
     */
    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        // Runs on every bind, so a row fades in from fully transparent over 500 ms each time it is
        // bound again, not only the first time.
        view.startAnimation(anim);
    }

    @Override
    public int getItemCount() {
        return favoritelist.size();
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView only reuses a
     * holder for the same position; onCreateViewHolder ignores the type and inflates the same
     * layout each time.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public TextView name, details, language, country, place;
        public ImageButton imageButton;
        LinearLayout layout;
        EqualizerView equalizerView;

        public Viewholder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageview);
            name = (TextView) itemView.findViewById(R.id.radio_name);
            details = (TextView) itemView.findViewById(R.id.radio_details);
            imageButton = (ImageButton) itemView.findViewById(R.id.all_imagebuttton);
            layout = (LinearLayout) itemView.findViewById(R.id.content_favorite);
            equalizerView = (EqualizerView) itemView.findViewById(R.id.equalizer_view_fav);
            // New holders start with the equalizer hidden; only a tap on the row's inner layout
            // shows and animates it.
            equalizerView.setVisibility(View.INVISIBLE);
            // The row itself gets an empty click handler; taps that start playback are handled on
            // the inner layout set up in onBindViewHolder.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
        }
    }

}
