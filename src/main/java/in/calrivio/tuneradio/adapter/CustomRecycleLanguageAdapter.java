/*
 * Shows language names in a RecyclerView and opens a language tab screen when one is tapped. Each
 * bind tags the row with its LanguageModel and fades it in. The row's click listener reads that
 * tag, copies id and name into LanguageonlyFragment, then swaps a new LanguageonlytabFragment into
 * content_frame.
 */
package in.calrivio.tuneradio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.TextView;

import in.calrivio.tuneradio.MainActivity;
import in.calrivio.tuneradio.R;
import in.calrivio.tuneradio.languagefragment.LanguageonlyFragment;
import in.calrivio.tuneradio.model.LanguageModel;
import in.calrivio.tuneradio.tabfragment.LanguageonlytabFragment;

import java.util.List;

public class CustomRecycleLanguageAdapter extends RecyclerView.Adapter<CustomRecycleLanguageAdapter.Viewholder> {
private List<LanguageModel> languageModels;
private Context context;
private static final int FADE_DURATION = 500; //FADE_DURATION in milliseconds
/**
 * Stores the raw list as passed; each element must be a LanguageModel, or binding throws
 * ClassCastException.
 */
public CustomRecycleLanguageAdapter(Context context,List languageModels) {
this.context=context;
this.languageModels=languageModels;
        }

@Override
public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.language_recycler_list,parent,false);
        return new Viewholder(view);
        }

@Override
public void onBindViewHolder(Viewholder holder, int position) {
        // The listener is built once per holder, so the tag is how it finds the item the holder
        // shows now.
        holder.itemView.setTag(languageModels.get(position));
        // Every bind, including rows recycled while scrolling, replays a 500 ms fade-in.
        setFadeAnimation(holder.itemView);
        LanguageModel languageModel=languageModels.get(position);
        holder.name.setText(languageModel.getName());
        }
private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
        }
@Override
public int getItemCount() {
        return languageModels.size();
        }


public class Viewholder extends RecyclerView.ViewHolder{
public TextView id,name;
ImageButton imageButton;

public Viewholder(View itemView) {
        super(itemView);
        id=(TextView)itemView.findViewById(R.id.tv_id);
        name=(TextView)itemView.findViewById(R.id.tv_name);
        imageButton=(ImageButton)itemView.findViewById(R.id.imagebuttton);

        View.OnClickListener listener=new View.OnClickListener(){

@Override
public void onClick(View view) {

        view.setBackgroundColor(Color.parseColor("#bdbdbd"));
        LanguageModel language = (LanguageModel) view.getTag();
        // the selected language is handed to the fragment through static fields
        LanguageonlyFragment.id=language.getId();
        LanguageonlyFragment.name=language.getName();

        // Casting the view's context requires the list to be hosted by MainActivity; any other
        // host throws ClassCastException.
        MainActivity mainActivity = (MainActivity) view.getContext();

        LanguageonlytabFragment languageonlytabFragment = new LanguageonlytabFragment();

        // The static fields are set before this commit; addToBackStack lets Back return to the
        // language list.
        mainActivity.getSupportFragmentManager().beginTransaction()
        .replace(R.id.content_frame,languageonlytabFragment).addToBackStack(null).commit();
        }
        };
        itemView.setOnClickListener(listener);
        }
        }

}
