/*
 * Renders each DrawerItem as one row, using the layout resource given to the constructor, with the
 * item's icon and name. Recycled views are reused, and a new one is inflated only when none is
 * passed in.
 */
package com.dalleza.videos.trends.hot.movies.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalleza.videos.trends.hot.movies.R;
import com.dalleza.videos.trends.hot.movies.model.DrawerItem;

import java.util.List;

/**
 * The drawer's rows: an icon and a name for each DrawerItem.
 */
public class CustomDrawerAdapter extends ArrayAdapter<DrawerItem> {
    private int layoutResID;

    public CustomDrawerAdapter(Context context, int layoutResourceID, List<DrawerItem> listItems) {
        super(context, layoutResourceID, listItems);
        this.layoutResID = layoutResourceID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // The inflated layout must contain drawer_icon and drawer_itemName, or the lookups
            // below return null.
            view = LayoutInflater.from(getContext()).inflate(layoutResID, parent, false);
        }
        DrawerItem dItem = getItem(position);
        ((ImageView) view.findViewById(R.id.drawer_icon)).setImageResource(dItem.getImgResID());
        ((TextView) view.findViewById(R.id.drawer_itemName)).setText(dItem.getItemName());
        return view;
    }
}
