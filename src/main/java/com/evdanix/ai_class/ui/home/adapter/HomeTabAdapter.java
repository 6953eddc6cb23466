/*
 * Supplies four tabs to an IndicatorViewPager. Each tab's view is a text tab built by
 * CacheTabAdapter.textTab from TITLES. Each page is a new ClassListDataNewFragment told its tab
 * through the "intent_int_index" argument, 0 to 3 in TITLES' order. The count is TITLES' length,
 * so adding a title adds both a tab and a page.
 */
package com.evdanix.ai_class.ui.home.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.ai_class.feature.offlinecache.adapter.CacheTabAdapter;
import com.evdanix.ai_class.ui.home.ClassListDataNewFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

/** The class list's four tabs: all classes, system classes, topic courses and extra classes. */
public class HomeTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private static final String[] TITLES = {"全部", "系统班", "专题课", "加课"};
    private final Context context;

    public HomeTabAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        return CacheTabAdapter.textTab(context, convertView, TITLES[position]);
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        ClassListDataNewFragment fragment = new ClassListDataNewFragment();
        Bundle args = new Bundle();
        // The fragment reads this index to know which tab it serves.
        args.putInt("intent_int_index", position);
        fragment.setArguments(args);
        return fragment;
    }
}
