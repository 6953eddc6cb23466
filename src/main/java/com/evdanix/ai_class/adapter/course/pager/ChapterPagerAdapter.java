/*
 * Feeds an IndicatorViewPager. getCount, the tab views and the page fragments all index the same
 * chapter list, so the tab and page at position i both show chapter i. Each page fragment receives
 * in its arguments its chapter and position, the learn parameters and page type shared by every
 * page.
 */
package com.evdanix.ai_class.adapter.course.pager;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.ui.aiclass.view.ChapterFragmentNew;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

/**
 * The chapter tabs of a class course page: a tab with the chapter's name and its chapter page
 * (ChapterFragmentNew), for each chapter of the list it shares with the page.
 */
public class ChapterPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private final List<ChapterBean> chapters;
    private final LearnParamBean learnParam;
    private final int pageType;

    public ChapterPagerAdapter(FragmentManager fragmentManager, List<ChapterBean> chapters, LearnParamBean learnParam, int pageType) {
        super(fragmentManager);
        this.chapters = chapters;
        this.learnParam = learnParam;
        this.pageType = pageType;
    }

    @Override
    public int getCount() {
        // The count follows the list's current size, and a null list fails here.
        return chapters.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled TextView is reused. Any other convertView is replaced by a new TextView, so
        // this method only ever returns TextViews.
        TextView tab = convertView instanceof TextView ? (TextView) convertView : new TextView(container.getContext());
        tab.setText(chapters.get(position).getChapterName());
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tab.setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels: on a density of 3.0 the padding is 36 px on each side.
        int padding = (int) (12 * container.getResources().getDisplayMetrics().density);
        tab.setPadding(padding, 0, padding, 0);
        return tab;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        ChapterFragmentNew page = new ChapterFragmentNew();
        Bundle args = new Bundle();
        // Both beans travel as Serializable extras, so their classes must implement Serializable.
        args.putSerializable("chapter", chapters.get(position));
        args.putInt("position", position);
        args.putSerializable("learnParamBean", learnParam);
        args.putInt("type", pageType);
        // Setting the arguments before returning lets the fragment manager rebuild this page from
        // them after a restore.
        page.setArguments(args);
        return page;
    }
}
