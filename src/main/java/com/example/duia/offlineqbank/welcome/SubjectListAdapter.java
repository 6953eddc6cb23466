/*
 * Shows a list of SkuSubject as rows of subject names in a one-line platform layout, reusing
 * recycled TextViews. A null list shows as empty.
 */
package com.example.duia.offlineqbank.welcome;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.duia.olqbank.bean.SkuSubject;

import java.util.List;

/**
 * One sku's subjects, one row each.
 */
public class SubjectListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<SkuSubject> subjects;

    public SubjectListAdapter(Context context, Activity activity, List<SkuSubject> subjects) {
        // The inflater comes from the activity. The list is held as given, so changes to it show
        // after notifyDataSetChanged.
        this.inflater = LayoutInflater.from(activity);
        this.subjects = subjects;
    }

    @Override
    public int getCount() {
        // A null list counts as 0 rows rather than throwing.
        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public SkuSubject getItem(int position) {
        return subjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused as it is; every row comes from the same layout, so it is always a
        // TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(getItem(position).getSubject_name());
        return view;
    }
}
