package com.example.duia.olqbank.ui;

import androidx.viewpager.widget.ViewPager;

/** Shows the page number, counted from 1, of the second-level exam point shown. */
public class ViewPagerPageListener extends ViewPager.SimpleOnPageChangeListener {

    private final OlqbankSecondTestingActivity activity;

    public ViewPagerPageListener(OlqbankSecondTestingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.pagerNumText.setText((position + 1) + "/" + activity.exampoints.size());
    }
}
