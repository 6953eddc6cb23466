package com.example.duia.olqbank.ui;

import android.view.View;

/** The topic list's title: a tap opens or closes the sku filter. */
public class TitleClickListener implements View.OnClickListener {

    private final Cream_ToplistActivity activity;

    public TitleClickListener(Cream_ToplistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.togglePopup();
    }
}
