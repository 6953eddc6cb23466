/*
 * On each page change of the wrong-record pager, stores the previous and new page index on the
 * activity. It also slides the underline image by whole tab widths and recolours the three tabs so
 * that only the selected one stands out.
 */
package com.example.duia.olqbank.ui.find;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.app.R;
import com.example.duia.olqbank.utils.ThemeManager;

/** Moves the wrong-record screen's underline to the page shown and colours its tab. */
public class ErrorPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final OlqbankErrorJLActivity activity;

    public ErrorPageChangeListener(OlqbankErrorJLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.lastPage = activity.currentPage;
        activity.currentPage = position;
        // Example: with tabWidth 120 and page 2, the line moves to x = 240.
        activity.lineImage.setTranslationX(activity.tabWidth * position);
        TextView[] tabs = {activity.leftTab, activity.middleTab, activity.rightTab};
        // Theme mode 0 gives the selected tab the main colour; any other mode gives it the night
        // text colour.
        int selected = new ThemeManager(activity).getMode() == 0
                ? activity.getResources().getColor(R.color.qbank_main_color)
                : activity.getResources().getColor(R.color.olqbank_text1_color_night);
        // Pages 0 to 2 map one to one onto the left, middle and right tabs; the other tabs get the
        // plain text colour.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == position ? selected : activity.getResources().getColor(R.color.olqbank_text2_color));
        }
    }
}
