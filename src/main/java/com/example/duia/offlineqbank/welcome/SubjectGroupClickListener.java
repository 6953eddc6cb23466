package com.example.duia.offlineqbank.welcome;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * The sku groups stay open: a click on a group's title is taken and does nothing.
 */
public class SubjectGroupClickListener implements ExpandableListView.OnGroupClickListener {

    public SubjectGroupClickListener(Activity activity) {
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
