/*
 * Feeds Jokes items to a list as rows, reusing a recycled row when one is supplied and inflating
 * the layout otherwise. Each row shows a serial number that starts at one and the joke's name. It
 * also shows a heart icon for whether the joke is a favorite, and a status icon chosen from the
 * joke's view status.
 */
package com.fendelia.jokesApp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendelia.jokesApp.Entity.Jokes;
import com.fendelia.jokesApp.R;

import java.util.List;

public class JokesAdapter extends ArrayAdapter<Jokes> {
    Context mContext;
    int layoutResourceId;
    List<Jokes> data = null;

    public JokesAdapter(Context context, int resource, List<Jokes> objects) {
        super(context, resource, objects);
        this.layoutResourceId = resource;
        this.mContext  = context;
        this.data = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        if(row == null){
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResourceId, parent, false);
        }
        // A null item returns the row as it was inflated or recycled, with whatever it showed
        // before.
        Jokes objectItem = data.get(position);
        if(objectItem != null){
            TextView serial  = (TextView) row.findViewById(R.id.serial);
            // The first row (position 0) reads "1.".
            serial.setText(Integer.toString(position + 1) + ".");

            TextView jokesName = (TextView) row.findViewById(R.id.jokesName);
            jokesName.setText(objectItem.getName());

            ImageView favorite = (ImageView) row.findViewById(R.id.favorite);
            // Both branches set an image, so a recycled row never keeps the heart of the joke it
            // showed before.
            if(objectItem.getFavorite()){
                favorite.setImageResource(R.drawable.ic_favorites);
            } else {
                favorite.setImageResource(R.drawable.ic_unloved);
            }

            ImageView viewStatus = (ImageView) row.findViewById(R.id.jokesViewStatus);
            // New and unread jokes show an icon; a read joke's icon is cleared so a recycled row
            // never keeps the previous joke's status.
            if(objectItem.getViewStatus() == Jokes.VIEW_STATUS_NEW){
                viewStatus.setImageResource(R.drawable.ic_new);
            } else if(objectItem.getViewStatus() == Jokes.VIEW_STATUS_UNREAD){
                viewStatus.setImageResource(R.drawable.ic_unread);
            } else {
                viewStatus.setImageDrawable(null);
            }
        }
        return row;
    }
}
