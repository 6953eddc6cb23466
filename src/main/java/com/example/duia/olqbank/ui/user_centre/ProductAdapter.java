/*
 * Feeds a list with one row per entry of the activity's titles array. On every getView it reads
 * the icon, title and description at the same index from the activity's three arrays.
 */
package com.example.duia.olqbank.ui.user_centre;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.duia.olqbank.R;

/** The recommended apps' rows: icon, name and description, from the screen's three arrays. */
class ProductAdapter extends BaseAdapter {

    private final Olqbank_productActivity activity;

    ProductAdapter(Olqbank_productActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count comes from titles alone. iconResIds and descriptions must hold at least as
        // many entries, or getView throws ArrayIndexOutOfBoundsException.
        return activity.titles.length;
    }

    @Override
    public String getItem(int position) {
        return activity.titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its three views are set again. A new row is inflated
        // without being attached, because the list view attaches it.
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.olqbank_item_product, parent, false);
        ((ImageView) row.findViewById(R.id.product_icon)).setImageResource(activity.iconResIds[position]);
        ((TextView) row.findViewById(R.id.product_title)).setText(activity.titles[position]);
        ((TextView) row.findViewById(R.id.product_description)).setText(activity.descriptions[position]);
        return row;
    }
}
