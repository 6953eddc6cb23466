/*
 * When its view is tapped, records the answer "WAIT" through HaopingChoice for the given activity.
 */
package com.example.duia.olqbank.ui;

import android.app.Activity;
import android.view.View;

/**
 * "Later": keeps the answer "WAIT", as back does.
 */
public class WaitClickListener implements View.OnClickListener {

    private final Activity activity;

    public WaitClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HaopingChoice.answer(activity, "WAIT");
    }
}
