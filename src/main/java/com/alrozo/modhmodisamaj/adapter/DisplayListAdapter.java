/*
 * Adapts a list of User objects to rows of the rowfetchrecords layout, showing each user's name
 * and description. getView reuses a recycled row when one is passed in and caches its two
 * TextViews in a ViewHolder tag. As a result, findViewById runs only when a row is first inflated.
 */
package com.alrozo.modhmodisamaj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alrozo.modhmodisamaj.R;
import com.alrozo.modhmodisamaj.session.User;

import java.util.List;

public class DisplayListAdapter extends ArrayAdapter<User> {

    Context context;

    public DisplayListAdapter(Context context, List<User> users) {
        super(context, R.layout.rowfetchrecords, users);
        this.context = context;
    }

    private class ViewHolder {
        TextView nameText;
        TextView descText;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final User rowItem = getItem(position);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // Inflating with a null parent means the root's layout parameters from the XML are not
            // applied.
            convertView = mInflater.inflate(R.layout.rowfetchrecords, null);
            viewHolder = new ViewHolder();
            viewHolder.nameText = convertView
                    .findViewById(R.id.nameTxt);
            viewHolder.descText = convertView
                    .findViewById(R.id.descTxt);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        viewHolder.nameText.setText(rowItem.getName());
        viewHolder.descText.setText(rowItem.getDescription());

        return convertView;
    }

}
