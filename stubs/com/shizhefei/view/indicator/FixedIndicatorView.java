/*
 * Stand-in for ViewPagerIndicator (com.shizhefei.view.indicator.FixedIndicatorView): tabs that
 * share the row's width equally; a click selects a tab, the selected one is coloured by the
 * transition listener and sits on the scroll bar's background.
 */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

/**
 * Unlike the library's FixedIndicatorView, which draws its scroll bar itself and slides it as the
 * pager scrolls, this stub moves the bar's view into the selected tab's cell at once, ignores
 * anim, and gives the transition listener only 0 or 1, never a fraction in between.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {
    private TabAdapter tabAdapter;
    private int current = -1;
    private OnItemSelectedListener onItemSelectedListener;
    private OnTransitionListener onTransitionListener;
    private ScrollBar scrollBar;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public void setTabAdapter(TabAdapter adapter) {
        this.tabAdapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            FrameLayout cell = new FrameLayout(getContext());
            View tab = adapter.getView(i, null, cell);
            cell.addView(tab, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            addView(cell, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        int first = current < 0 ? 0 : Math.min(current, adapter.getCount() - 1);
        current = -1;
        if (adapter.getCount() > 0) {
            setCurrentItem(first, false);
        }
    }

    private void select(int position) {
        int pre = current;
        setCurrentItem(position, true);
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(getTab(position), position, pre);
        }
    }

    /** The tab view of a position (inside its cell). */
    public View getItemView(int position) {
        return getTab(position);
    }

    private View getTab(int position) {
        ViewGroup cell = (ViewGroup) getChildAt(position);
        return cell == null ? null : cell.getChildAt(cell.getChildCount() - 1);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        if (tabAdapter == null || item < 0 || item >= getChildCount()) {
            current = item;
            return;
        }
        current = item;
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup cell = (ViewGroup) getChildAt(i);
            View tab = getTab(i);
            tab.setSelected(i == item);
            if (onTransitionListener != null) {
                onTransitionListener.onTransition(tab, i, i == item ? 1f : 0f);
            }
            if (scrollBar != null) {
                View bar = scrollBar.getSlideView();
                if (i == item && bar.getParent() != cell) {
                    if (bar.getParent() != null) {
                        ((ViewGroup) bar.getParent()).removeView(bar);
                    }
                    cell.addView(bar, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                }
            }
        }
    }

    @Override
    public int getCurrentItem() {
        return current;
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        this.onTransitionListener = listener;
        if (current >= 0) {
            setCurrentItem(current, false);
        }
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        if (current >= 0) {
            setCurrentItem(current, false);
        }
    }

    /** The mark set with setScrollBar, null before. */
    public ScrollBar getScrollBar() {
        return scrollBar;
    }
}
