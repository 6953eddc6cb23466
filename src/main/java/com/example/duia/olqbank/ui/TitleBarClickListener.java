/*
 * Routes a click on the update screen's title bar to the activity's onBackClicked.
 */
package com.example.duia.olqbank.ui;

import android.view.View;

/** The title bar goes back. */
public class TitleBarClickListener implements View.OnClickListener {

    private final OlqbankUpDateActivity activity;

    public TitleBarClickListener(OlqbankUpDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackClicked();
    }
}
