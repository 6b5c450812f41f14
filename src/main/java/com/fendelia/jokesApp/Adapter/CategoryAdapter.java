/*
 * Feeds Category items to a list as rows. Each row gets a serial number that starts at one, the
 * category name and its jokes count. A row is inflated from the given layout only when the list
 * hands over no recycled view.
 */
package com.fendelia.jokesApp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fendelia.jokesApp.Entity.Category;
import com.fendelia.jokesApp.R;

import java.util.List;

public class CategoryAdapter extends ArrayAdapter<Category> {
    Context mContext;
    int layoutResourceId;
    List<Category> data = null;

    public CategoryAdapter(Context context, int layoutResourceId,List<Category> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext  = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        // A recycled row already holds the views that findViewById looks up below, so inflating is
        // needed only when none is supplied.
        if(row == null){
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResourceId, parent, false);
        }
        Category objectItem = data.get(position);
        if(objectItem != null){
            TextView serial  = (TextView) row.findViewById(R.id.serial);
            // The serial is the position plus one, so position 0 shows "1." and position 4 shows
            // "5.".
            serial.setText(Integer.toString(position + 1) + ".");

            TextView categoryName = (TextView) row.findViewById(R.id.categoryName);
            categoryName.setText(objectItem.getName());

            TextView jokesCount = (TextView) row.findViewById(R.id.jokesCount);
            jokesCount.setText(objectItem.getJokesCount().toString());
        }
        return row;
    }
}
