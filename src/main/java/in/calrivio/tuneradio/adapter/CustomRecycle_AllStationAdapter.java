/*
 * Lists radio stations with logo, details, a favorite toggle and an equalizer on the playing row,
 * and filters them by name or place. Rows are bound from filterList, which starts as the full
 * list; the filter replaces it and asks StationFragment to refresh through its static copy. A row
 * tap hands the stream URL to PlaystreamBackground, starts that service and copies the station
 * into MainActivity's static fields. Which tap path runs depends on static flags shared with
 * CustomRecycle_FavouriteAdapter and Broadcast_notification, so changes to any of these flags
 * affect all three.
 */
package in.calrivio.tuneradio.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Filter;
import android.widget.Filterable;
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
import in.calrivio.tuneradio.model.Allstation_model;
import in.calrivio.tuneradio.model.Favorite_model;
import in.calrivio.tuneradio.tabfragment.StationFragment;

import java.util.ArrayList;
import java.util.List;

public class CustomRecycle_AllStationAdapter extends RecyclerView.Adapter<CustomRecycle_AllStationAdapter.Viewholder> implements Filterable {
    private List<Allstation_model> allstation_models, filterList;
    private Context context;
    /**
     * Compared with "False" right after CheckIsDataAlreadyInDBorNot; any other value is treated as
     * already stored, and null makes the comparison throw.
     */
    public static String status;
    /**
     * While true, a tap takes the first branch, which sets it false.
     */
    public static Boolean state = true;
    private List<Favorite_model> favorite_models;
    private static final String ID = "id";
    /**
     * Set true by every tap here; the middle tap branch runs when both this and state are false.
     */
    public static boolean allstate = false;
    private static final int FADE_DURATION = 500; //FADE_DURATION in milliseconds
    /**
     * Position of the row started last; being static, it outlives the adapter and starts at 0.
     */
    private static int lastPosition;
    public static int counter = 0;
    /**
     * When false, a station start toggles MainActivity's playback controls once and sets it true.
     */
    public static boolean playpauseview = true;
    /**
     * Used by the filter to ask the fragment to refresh; each new adapter overwrites it.
     */
    public static StationFragment stationFragment;

    public CustomRecycle_AllStationAdapter(Context context, List allStationModels, StationFragment fragment) {
        this.context = context;
        this.allstation_models = allStationModels;
        // filterList begins as the same list object, so with no filter every station is shown.
        this.filterList = allstation_models;
        stationFragment = fragment;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.allcustom_recycler_item_adapter_list, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(final Viewholder holder, final int position) {
        // The tag is set, but the listeners below use the captured position instead.
        holder.itemView.setTag(filterList.get(position));
        setFadeAnimation(holder.itemView);
        final Allstation_model station_model = filterList.get(position);
        holder.name.setText(station_model.getName());
        holder.name.setSelected(true);
        // For language Tamil, place Chennai and country India this reads "Tamil   Chennai-India".
        String detail = station_model.getLanguage() + "   " + station_model.getPlace() + "-" + station_model.getCountry();
        holder.details.setText(detail);
        // The logo URL is a fixed upload path plus the station's image file name, loaded by
        // Picasso into the row.
        Picasso.with(context)
                .load("http://images.example/uploads/logo/" +station_model.getImage())

                .into(holder.imageView);

        // Only the row last started from this list keeps its equalizer when it is rebound.
        if (position != lastPosition) holder.equalizer.setVisibility(View.INVISIBLE);
        // mark stations that are already stored as favorites
        holder.imageButton.setImageResource(R.drawable.ic_favorite_light);
        // The whole favorites table is read on every bind; the heart turns red if any stored id
        // equals this station's id, and stays light with no favorites.
        favorite_models = new DatabaseHandler(context).getallFevorite();
        for (int i = 0; i < favorite_models.size(); i++) {
            Favorite_model favorite_model = favorite_models.get(i);
            if (station_model.getId().equals(favorite_model.getId())) {
                holder.imageButton.setImageResource(R.drawable.icon_favorite_red);
            }
        }
        // position is fixed at bind time, so a tap reads filterList at that index.
        holder.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Allstation_model station_model = filterList.get(position);
                // The heart is reddened before the database check; the removal branch returns it
                // to light.
                holder.imageButton.setImageResource(R.drawable.icon_favorite_red);
                DatabaseHandler sqLite = new DatabaseHandler(context);
                // status is read right after this call, so it must reflect this station's id in
                // the id column of favorite_fav.
                sqLite.CheckIsDataAlreadyInDBorNot("favorite_fav", ID, station_model.getId());
                if (status.equals("False")) {
                    String id = station_model.getId();
                    String name = station_model.getName();
                    String language = station_model.getLanguage();
                    String country = station_model.getCountry();
                    String location = station_model.getPlace();
                    String image = station_model.getImage();
                    String streamurl = station_model.getStremurl();
                    Allstation_model favorite_model = new Allstation_model(id, image, name, language, country, location, streamurl);
                    sqLite.addFevorite(favorite_model);
                    MDToast.makeText(context,station_model.getName() + " Added to Favorite", MDToast.LENGTH_SHORT, 1).show();
                } else {
                    // dislike takes no argument, so the id is passed through this static field
                    // first.
                    DatabaseHandler.dislikeid = station_model.getId();
                    sqLite.dislike();
                    MDToast.makeText(context,station_model.getName() + " Removed", MDToast.LENGTH_SHORT, 3).show();
                    holder.imageButton.setImageResource(R.drawable.ic_favorite_light);
                }
            }
        });

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Allstation_model station_model = filterList.get(position);

                // First start from this list: no player is released, MainActivity's player layout
                // is shown and the favorites adapter's flags are cleared.
                if (state) {
                    // The Intent carries no extras, so the URL reaches the service only through
                    // this static field, which must be set first.
                    PlaystreamBackground.streamurl = station_model.getStremurl();
                    context.startService(new Intent(context, PlaystreamBackground.class));
                    state = false;
                    MainActivity.rdname = station_model.getName();
                    MainActivity.imagurl = station_model.getImage();
                   MainActivity.audiourl = station_model.getStremurl();
                        ((MainActivity)context).radiostatus();
                    MainActivity.layout.setVisibility(View.VISIBLE);
                    CustomRecycle_FavouriteAdapter.state = false;
                    holder.equalizer.setVisibility(View.VISIBLE);
                    holder.equalizer.animateBars();
                    // Recorded so a rebind of this row does not hide its equalizer.
                    lastPosition = position;
                    CustomRecycle_FavouriteAdapter.favstate = false;
                    allstate = true;
                    MainActivity.nowplaying=true;

                } else if(allstate==false) {
                    // A stream already runs but state and allstate are both false: the old player
                    // is released before the service starts again, and unlike the last branch no
                    // earlier row is refreshed.
                    PlaystreamBackground.exoPlayer.release();
                    PlaystreamBackground.streamurl = station_model.getStremurl();
                    MainActivity.radioname.setText(station_model.getName());
                    context.startService(new Intent(context, PlaystreamBackground.class));
                    MainActivity.rdname = station_model.getName();
                    MainActivity.imagurl = station_model.getImage();
                    MainActivity.audiourl = station_model.getStremurl();
                    ((MainActivity)context).radiostatus();
                    holder.equalizer.setVisibility(View.VISIBLE);
                    CustomRecycle_FavouriteAdapter.state = false;
                    holder.equalizer.animateBars();
                    lastPosition = position;
                    allstate = true;
                    MainActivity.nowplaying=true;
                    // audiofocus false is the value Broadcast_notification sets when it resumes
                    // play.
                    MainActivity.audiofocus=false;
                    MainActivity.headjackgetstate=true;
                   // If the controls were left paused, toggle them once and reset the pause flags
                   // here, in the favorites adapter and in the notification receiver, so the next
                   // notification broadcast pauses.
                   if (!playpauseview){
                       MainActivity.playbackControlView.toggle();
                       playpauseview=true;
                       MainActivity.paused=false;
                       Broadcast_notification.broadcaststatus=true;
                       CustomRecycle_FavouriteAdapter.playpauseview=true;
                }
                }else{

                    // Rebinds the previously playing row before lastPosition moves to this one.
                    notifyItemChanged(lastPosition);
                    // Switching between stations of this list: the rebind requested above runs
                    // after this handler returns, when lastPosition already holds the new row, so
                    // the old row hides its equalizer.
                    PlaystreamBackground.exoPlayer.release();
                    PlaystreamBackground.streamurl = station_model.getStremurl();
                    MainActivity.radioname.setText(station_model.getName());
                    context.startService(new Intent(context, PlaystreamBackground.class));
                    MainActivity.rdname = station_model.getName();
                    MainActivity.imagurl = station_model.getImage();
                    MainActivity.audiourl = station_model.getStremurl();
                    ((MainActivity)context).radiostatus();
                     holder.equalizer.setVisibility(View.VISIBLE);
                    holder.equalizer.animateBars();
                    CustomRecycle_FavouriteAdapter.state = false;
                    allstate = true;
                    state = false;
                    lastPosition = position;
                    MainActivity.nowplaying=true;
                    MainActivity.audiofocus=false;
                    MainActivity.headjackgetstate=true;
                    if (!playpauseview){
                        MainActivity.playbackControlView.toggle();
                        playpauseview=true;
                        MainActivity.paused=false;
                        Broadcast_notification.broadcaststatus=true;
                        CustomRecycle_FavouriteAdapter.playpauseview=true;
                    }
                }
            }
        });
    }


    private void setFadeAnimation(View view) {
        // Runs from fully transparent to opaque over FADE_DURATION; started on every bind,
        // including recycled rows.
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so a search shrinks the list while allstation_models keeps
        // every station.
        return filterList.size();
    }


    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView reuses a holder only for the same
        // position and creates one per position.
        return position;
    }


    public class Viewholder extends RecyclerView.ViewHolder {
        public TextView name, details, language, country, place;
        ImageView imageView;
        ImageButton imageButton;
        LinearLayout layout;
        final EqualizerView equalizer;

        public Viewholder(final View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageview);
            name = (TextView) itemView.findViewById(R.id.radio_name);
            details = (TextView) itemView.findViewById(R.id.radio_details);
            imageButton = (ImageButton) itemView.findViewById(R.id.all_imagebuttton);
            equalizer = (EqualizerView) itemView.findViewById(R.id.equalizer_view);
            // Starts hidden; only the row tap handler makes it visible.
            equalizer.setVisibility(View.INVISIBLE);
            layout = (LinearLayout) itemView.findViewById(R.id.content);
            View.OnClickListener listener = new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                }
            };
            itemView.setOnClickListener(listener);
        }
    }



    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The query is lowercased once; an empty query returns the original list itself,
                // not a copy.
                String charString = charSequence.toString().toLowerCase();
                // This runs on a worker thread, so the result stays local until publishResults.
                List<Allstation_model> result;
                if (charString.isEmpty()) {

                    result = allstation_models;

                } else {
                    // Kept in source order; for example, query "city" keeps a station placed in
                    // "Old City" whose name lacks that word.
                    ArrayList<Allstation_model> filteredList = new ArrayList<>();
                    for (Allstation_model station : allstation_models) {
                        // Name, place and query are all lowercased, so letter case never matters.
                        if (station.getName().toLowerCase().contains(charString) || station.getPlace().toLowerCase().contains(charString)) {

                            filteredList.add(station);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // With no matches filterList is empty, and the fragment shows an empty list.
                filterList = (ArrayList<Allstation_model>) filterResults.values;
                // The fragment reads the result through its static filterlist, so that is set
                // before refreshadpater is called.
                StationFragment.filterlist = filterList;
                stationFragment.refreshadpater();
            }
        };
    }


}
