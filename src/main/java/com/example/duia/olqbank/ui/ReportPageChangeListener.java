/*
 * Shows the selected report page's dot at full opacity and dims the other to 0.3. For example,
 * with page 1 selected, reportOne goes to 0.3 and reportTwo to 1.
 */
package com.example.duia.olqbank.ui;

import androidx.viewpager.widget.ViewPager;

/** Lights the report screen's dot of the page shown. */
public class ReportPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final OlqbankChapterReportActivity activity;

    public ReportPageChangeListener(OlqbankChapterReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.reportOne.setAlpha(position == 0 ? 1F : 0.3F);
        activity.reportTwo.setAlpha(position == 1 ? 1F : 0.3F);
    }
}
