/*
 * Drives the cache screen's tab strip and its pages. The tab count comes from TITLES, each tab
 * view is made by textTab, and each page is a new VideoPdfCacheFragment that gets the screen's
 * downType and its own position as arguments. textTab is static, so other tab strips can build the
 * same plain text tabs.
 */
package com.evdanix.ai_class.feature.offlinecache.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.ai_class.ui.addofflinecache.view.VideoPdfCacheFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

/** The cache screen's two tabs: videos (index 0) and courseware (index 1), for the screen's downType. */
public class CacheTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    /**
     * Adding a title here adds a tab and a page at once, since getCount returns this array's
     * length.
     */
    private static final String[] TITLES = {"视频", "课件"};
    private final Context context;
    private final int downType;

    public CacheTabAdapter(FragmentManager fragmentManager, Context context, int downType) {
        super(fragmentManager);
        this.context = context;
        this.downType = downType;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        return textTab(context, convertView, TITLES[position]);
    }

    /** A tab of a title alone: centred 14sp text, reusing the old tab view when it is one. */
    public static TextView textTab(Context context, View convertView, String title) {
        TextView tab = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tab.setGravity(Gravity.CENTER);
        // The size is in sp, so the tab text follows the user's font scale.
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setText(title);
        return tab;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // A new fragment each call; per-page values go into arguments, which Android keeps when
        // the fragment is recreated.
        VideoPdfCacheFragment fragment = new VideoPdfCacheFragment();
        Bundle args = new Bundle();
        args.putInt("downType", downType);
        // index is the tab position, 0 or 1 with the two titles above.
        args.putInt("index", position);
        fragment.setArguments(args);
        return fragment;
    }
}
