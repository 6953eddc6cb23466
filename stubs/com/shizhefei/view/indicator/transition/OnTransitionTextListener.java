/*
 * Stand-in for ViewPagerIndicator
 * (com.shizhefei.view.indicator.transition.OnTransitionTextListener): colours a tab's text
 * between the unselected and the selected colour.
 */
package com.shizhefei.view.indicator.transition;

import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

public class OnTransitionTextListener implements Indicator.OnTransitionListener {
    private int unSelectColor;
    private int selectColor;
    private float selectSize;
    private float unSelectSize;

    public OnTransitionTextListener() {
    }

    /** Text sizes in sp and colours of the selected and the other tabs. */
    public OnTransitionTextListener(float selectSize, float unSelectSize, int selectColor, int unSelectColor) {
        setSize(selectSize, unSelectSize);
        setColor(selectColor, unSelectColor);
    }

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    public TextView getTextView(View tabItemView, int position) {
        return tabItemView instanceof TextView ? (TextView) tabItemView : null;
    }

    @Override
    public void onTransition(View view, int position, float selectPercent) {
        TextView text = getTextView(view, position);
        if (text != null) {
            text.setTextColor(selectPercent >= 0.5f ? selectColor : unSelectColor);
            if (selectSize > 0) {
                text.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, selectPercent >= 0.5f ? selectSize : unSelectSize);
            }
        }
    }

    /** The text sizes in sp of the selected and the other tabs. */
    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }
}
