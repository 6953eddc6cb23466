/*
 * Takes the clicked row's item from the list's adapter and passes it to SubjectChoice, which makes
 * it current and finishes the activity.
 */
package com.example.duia.offlineqbank.welcome;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.example.duia.olqbank.bean.SkuSubject;

/**
 * A subject picked in the single list becomes the current one.
 */
public class SubjectItemClickListener implements AdapterView.OnItemClickListener {

    private final Activity activity;

    public SubjectItemClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast needs an adapter whose items are SkuSubject, as SubjectListAdapter's are.
        SubjectChoice.choose(activity, (SkuSubject) parent.getItemAtPosition(position));
    }
}
