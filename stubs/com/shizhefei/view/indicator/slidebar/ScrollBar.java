/*
 * Stand-in for ViewPagerIndicator (com.shizhefei.view.indicator.slidebar.ScrollBar): the mark
 * drawn under or behind the selected tab.
 */
package com.shizhefei.view.indicator.slidebar;

import android.view.View;

public interface ScrollBar {
    enum Gravity {
        TOP, TOP_FLOAT, BOTTOM, BOTTOM_FLOAT, CENTENT, CENTENT_BACKGROUND
    }

    View getSlideView();

    Gravity getGravity();

    /** The mark's height in a tab of the height. */
    int getHeight(int tabHeight);

    /** The mark's width under a tab of the width. */
    int getWidth(int tabWidth);

    /** The pager moved: the mark follows. */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
