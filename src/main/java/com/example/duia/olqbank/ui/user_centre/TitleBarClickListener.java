/*
 * Finishes the recommended apps activity it was built with when the title bar is clicked.
 */
package com.example.duia.olqbank.ui.user_centre;

import android.view.View;

/** The recommended apps' title bar: goes back. */
class TitleBarClickListener implements View.OnClickListener {

    private final Olqbank_productActivity activity;

    TitleBarClickListener(Olqbank_productActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
