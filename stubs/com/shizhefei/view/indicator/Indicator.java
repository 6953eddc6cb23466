/*
 * Stand-in for ViewPagerIndicator (com.shizhefei.view.indicator.Indicator): a row of tabs that
 * an IndicatorViewPager keeps in step with its ViewPager.
 */
package com.shizhefei.view.indicator;

import android.view.View;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public interface Indicator {

    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    interface OnTransitionListener {
        void onTransition(View view, int position, float selectPercent);
    }

    /** Makes one tab view for a position. */
    interface TabAdapter {
        int getCount();

        View getView(int position, View convertView, android.view.ViewGroup container);
    }

    void setTabAdapter(TabAdapter adapter);

    void setCurrentItem(int item, boolean anim);

    int getCurrentItem();

    void setOnItemSelectListener(OnItemSelectedListener listener);

    void setOnTransitionListener(OnTransitionListener listener);

    void setScrollBar(ScrollBar scrollBar);

    /** The tab view of a position. */
    View getItemView(int position);
}
