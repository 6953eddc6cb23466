/*
 * Stand-in for ViewPagerIndicator (com.shizhefei.view.indicator.ScrollIndicatorView): the row of
 * tabs of FixedIndicatorView; here the tabs share the row's width instead of scrolling.
 */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;

public class ScrollIndicatorView extends FixedIndicatorView {

    public ScrollIndicatorView(Context context) {
        super(context);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
