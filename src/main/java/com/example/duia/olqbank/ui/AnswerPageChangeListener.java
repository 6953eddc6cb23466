/*
 * Forwards only page selection from the ViewPager to OlqbankAnswerActivity.onPageSelected;
 * scrolling and state changes keep the simple listener's empty defaults.
 */
package com.example.duia.olqbank.ui;

import androidx.viewpager.widget.ViewPager;

/** Hands the page shown to the answer screen. */
public class AnswerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final OlqbankAnswerActivity activity;

    public AnswerPageChangeListener(OlqbankAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.onPageSelected(position);
    }
}
