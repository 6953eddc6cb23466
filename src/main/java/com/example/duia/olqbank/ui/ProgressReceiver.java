package com.example.duia.olqbank.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Turns the second-level exam point pager to the page named in the "CurrentItem" broadcast. */
public class ProgressReceiver extends BroadcastReceiver {

    private final OlqbankSecondTestingActivity activity;

    public ProgressReceiver(OlqbankSecondTestingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int item = intent.getIntExtra("currentItem", activity.getCurrentPosition());
        activity.viewPager.setCurrentItem(item);
        activity.updateProgress(activity.parentId);
    }
}
