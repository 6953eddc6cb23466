/*
 * Feeds the update screen's list from the activity's parallel skuIds and skuNames arrays, one row
 * per sku. Each row shows the sku's name and the bank version stored in preferences under
 * "DBVersion" plus the sku id. The adapter keeps no copy and reads the activity's arrays on every
 * call.
 */
package com.example.duia.olqbank.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.utils.PreferenceUtil;

/** The skus whose question bank can be updated: name and the version in use. */
public class UpdateListAdapter extends BaseAdapter {

    private final OlqbankUpDateActivity activity;

    public UpdateListAdapter(OlqbankUpDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null skuIds means nothing is loaded yet, so the list is empty instead of failing;
        // skuNames must be at least as long.
        return activity.skuIds == null ? 0 : activity.skuIds.length;
    }

    @Override
    public Object getItem(int position) {
        return activity.skuNames[position];
    }

    @Override
    public long getItemId(int position) {
        // The sku id itself is the row id, so a click's id argument names the sku.
        return activity.skuIds[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused and only a missing one is inflated; a sku with no stored
            // version shows empty text.
            convertView = LayoutInflater.from(activity).inflate(R.layout.olqbank_item_update, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_update_name)).setText(activity.skuNames[position]);
        ((TextView) convertView.findViewById(R.id.tv_update_current))
                .setText(PreferenceUtil.get(activity, "DBVersion" + activity.skuIds[position], ""));
        return convertView;
    }
}
