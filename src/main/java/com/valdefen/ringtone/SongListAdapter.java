/*
 * Binds a list of song names to rows with a play icon, a name and a more button, all sized against
 * a 1080 by 1920 reference screen. The adapter keeps one selected position. A tap on a play icon
 * toggles it, copies it to SongSelection.selected, reports the row and the new selection to the
 * SongActionListener, and redraws the list so only the selected icon shows as selected. The more
 * button hands the row's name to onMoreClicked.
 */
package com.valdefen.ringtone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class SongListAdapter extends BaseAdapter {
    /**
     * Static and reassigned on every getView, so it refers to the icon of the row bound most
     * recently.
     */
    public static ImageView songImage;
    RelativeLayout moreLayout;
    ImageView moreImage;
    static int viewCount=0;
    private Context context;
    LayoutInflater inflater=null;
    /**
     * -1 means no row is selected, which is how a new adapter starts.
     */
    int selectedPosition=-1;
    private ArrayList<String> songs;
    SongActionListener listener;
    @SuppressLint("WrongConstant")
    public SongListAdapter(Context c, ArrayList<String> songs, SongActionListener listener) {
        context = c;
        this.songs=songs;
        this.listener=listener;
        inflater=(LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return songs.size();
    }
    @Override
    public Object getItem(int p) {
        return p;
    }
    @Override
    public long getItemId(int p) {
        return p;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Rows are recycled, so every size, state and listener below is set again on each bind.
        if(view == null){
            view = inflater.inflate(R.layout.notepad_list_text_image,null);
        }
        TextView songText = (FontTextView) view.findViewById(R.id.text);
        songImage=view.findViewById(R.id.imglayi);
        moreImage=view.findViewById(R.id.mora);
        moreLayout=view.findViewById(R.id.imgmore);

        RelativeLayout mainRelat = view.findViewById(R.id.item);
        RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(1050* context.getResources().getDisplayMetrics().widthPixels/1080,
                180* context.getResources().getDisplayMetrics().heightPixels/1920);
        // The top margin scales with screen height, for example 5*1920/1920 = 5 pixels on a 1080
        // by 1920 screen; the bottom margin stays 9 raw pixels.
        rowParams.setMargins(0,5*context.getResources().getDisplayMetrics().heightPixels/1920,0,9);
        mainRelat.setLayoutParams(rowParams);

        songText.setText(songs.get(position));

        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(140*context.getResources().getDisplayMetrics().widthPixels/1080, 140*context.getResources().getDisplayMetrics().heightPixels/1920);

        songImage.setLayoutParams(iconParams);
        moreImage.setLayoutParams(iconParams);

        //listening to single list item on click
        if(selectedPosition==position){
            songImage.setSelected(true);
        }else{
            songImage.setSelected(false);
        }
        songImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: with no selection, tapping row 2 sets selectedPosition to 2 and calls
                // onSongToggled(2, 2). Tapping row 2 again sets it to -1 and calls
                // onSongToggled(2, -1), which the listeners treat as pause.
                if(position == selectedPosition) {
                    selectedPosition = -1;
                } else {
                    selectedPosition = position;
                    // Only a selection writes SongSelection.selected here; a deselect leaves it at
                    // the last selected row.
                    SongSelection.selected = position;
                }
                listener.onSongToggled(position, selectedPosition);
                // Rebinds the visible rows so the previously selected row loses its selected look.
                notifyDataSetChanged();
            }
        });
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMoreClicked(songs.get(position));
            }
        });
        return view;
    }
}
