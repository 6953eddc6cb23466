package com.evdanix.ai_class.ui_new.course.view.other;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.ai_class.entity.ChapterBean;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

/** The audited class screen's tabs: its course page, which gets the chapters the screen loaded. */
public class OtherPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private static final String[] TABS = {"课程"};
    private final OtherFragment[] pages = new OtherFragment[TABS.length];
    private List<ChapterBean> chapters;
    private int state;

    public OtherPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return TABS.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        TextView tab = convertView instanceof TextView ? (TextView) convertView : new TextView(container.getContext());
        tab.setText(TABS[position]);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setGravity(Gravity.CENTER);
        return tab;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        if (pages[position] == null) {
            pages[position] = new OtherFragment();
        }
        return pages[position];
    }

    /** Keeps the chapters (with the load's state) for the pages. */
    public void setChapterData(List<ChapterBean> chapters, int state) {
        this.chapters = chapters;
        this.state = state;
    }

    /** Hands the kept chapters to the pages that are up. */
    public void dispatchChapterData(List<ChapterBean> chapters, int state) {
        setChapterData(chapters, state);
        for (OtherFragment page : pages) {
            if (page != null && page.getView() != null) {
                page.onChaptersLoaded(this.chapters, this.state);
            }
        }
    }
}
