package com.evdanix.ai_class.ui.home.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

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
        TextView tab = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setText(TITLES[position]);
        return tab;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        ClassListDataNewFragment fragment = new ClassListDataNewFragment();
        Bundle args = new Bundle();
        args.putInt("intent_int_index", position);
        fragment.setArguments(args);
        return fragment;
    }
}
