/*
 * Looks up the clicked child in the list's adapter and hands it to SubjectChoice, which makes it
 * current and finishes the activity.
 */
package com.example.duia.offlineqbank.welcome;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

import com.example.duia.olqbank.bean.SkuSubject;

/**
 * A subject picked in the grouped list becomes the current one.
 */
public class SubjectChildClickListener implements ExpandableListView.OnChildClickListener {

    private final Activity activity;

    public SubjectChildClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The cast holds only for adapters whose children are SkuSubject, as
        // SubjectExpandableAdapter's are.
        SkuSubject subject = (SkuSubject) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
        SubjectChoice.choose(activity, subject);
        // Returning true marks the click as handled.
        return true;
    }
}
