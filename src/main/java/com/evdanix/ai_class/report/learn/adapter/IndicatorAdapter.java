/*
 * Supplies an IndicatorViewPager with four pages. Each page has a tab title from TITLES and a new
 * LearnReportFragment. Every fragment gets its position as "index" and the same class bean as
 * "classBean", so a page tells its kind of record by index and its class by bean. Tabs and pages
 * are matched by position, so the order of TITLES is the order of the pages.
 */
package com.evdanix.ai_class.report.learn.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui_new.report.view.LearnReportFragment;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.shizhefei.view.indicator.IndicatorViewPager;

/** The learn report's pages, one a kind of record: lessons, homework, videos, question bank. */
public class IndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    /**
     * The number of titles fixes the number of pages. Adding a title adds a page whose fragment
     * gets the next index.
     */
    private static final String[] TITLES = {"课程", "作业", "视频", "题库"};

    private final ClassListBean classBean;

    public IndicatorAdapter(FragmentManager fragmentManager, ClassListBean classBean) {
        super(fragmentManager);
        this.classBean = classBean;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // The root of the tab layout must be a TextView, since it is cast to one below. A
            // recycled tab view is reused and only its text changes.
            convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.ai_item_learnreport_tab, container, false);
        }
        ((TextView) convertView).setText(TITLES[position]);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Values passed in the arguments Bundle stay with the fragment when the FragmentManager
        // recreates it, which constructor values would not.
        LearnReportFragment fragment = new LearnReportFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", position);
        bundle.putParcelable("classBean", classBean);
        fragment.setArguments(bundle);
        return fragment;
    }
}
