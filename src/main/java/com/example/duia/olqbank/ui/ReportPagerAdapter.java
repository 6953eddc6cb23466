/*
 * Gives the report ViewPager a fixed count of two pages and asks the report screen for each page's
 * fragment by position.
 */
package com.example.duia.olqbank.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** The report screen's two pages, made by the screen's createFragment. */
public class ReportPagerAdapter extends FragmentPagerAdapter {

    private final OlqbankChapterReportActivity activity;

    public ReportPagerAdapter(OlqbankChapterReportActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter keeps the fragments it has created and calls this only when none is
        // found for the position.
        return activity.createFragment(position);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
