package com.evdanix.ai_class.ui_new.course.view.special;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

/** The special class screen's tabs: its course page; chapters loaded by the screen go to it. */
public class SpecialPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private static final String[] TABS = {"课程"};
    private final ClassBaseFragment[] pages = new ClassBaseFragment[TABS.length];
    private List<ChapterBean> chapters;
    private int state;
    // the data's version, and the one each page was given
    private int version;
    private final int[] given = new int[TABS.length];

    public SpecialPagerAdapter(FragmentManager fragmentManager) {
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
            final int index = position;
            pages[position] = newPage();
            // a page made after the chapters came gets them once it is up
            pages[position].getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_RESUME) {
                        give(index);
                    }
                }
            });
        }
        return pages[position];
    }

    /** A new course page. */
    protected ClassBaseFragment newPage() {
        return new SpecialCourseFragment();
    }

    /** The page of the tab; null before it was made. */
    public ClassBaseFragment getPageFragment(int position) {
        return pages[position];
    }

    /** Hands the class's chapters (with the load's state) to the pages, now or once they are up. */
    public void setChapterData(List<ChapterBean> chapters, int state) {
        this.chapters = chapters;
        this.state = state;
        version++;
        for (int i = 0; i < pages.length; i++) {
            give(i);
        }
    }

    private void give(int index) {
        ClassBaseFragment page = pages[index];
        if (page != null && page.getView() != null && version > 0 && given[index] != version) {
            given[index] = version;
            page.onChaptersLoaded(chapters, state);
        }
    }
}
