package com.example.duia.olqbank.ui;

import android.view.MotionEvent;
import android.view.View;

/** Passes touches on the area around the narrow pager to the pager, so the side pages swipe too. */
public class SeekBarTouchListener implements View.OnTouchListener {

    private final OlqbankSecondTestingActivity activity;

    public SeekBarTouchListener(OlqbankSecondTestingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.viewPager.dispatchTouchEvent(event);
    }
}
