package com.example.duia.olqbank.ui.find;

import androidx.viewpager.widget.ViewPager;

/** Moves the score screen's page dots to the page shown. */
public class ScorePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final OlqbankScroeYuCeActivity activity;

    public ScorePageChangeListener(OlqbankScroeYuCeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateIndicator(position);
    }
}
