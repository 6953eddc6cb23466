/*
 * Stand-in for ViewPagerIndicator (com.shizhefei.view.indicator.IndicatorViewPager): joins an
 * Indicator to a ViewPager; its fragment adapter gives each page a tab view and a fragment.
 */
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The library passes each scroll step to the indicator, so tab colours change part-way through a
 * swipe; this stub hands scrolling only to a FixedIndicatorView's scroll bar, so the tabs change
 * only when onPageSelected fires.
 */
public class IndicatorViewPager {

    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }

    public interface IndicatorPagerAdapter {
        int getCount();

        View getViewForTab(int position, View convertView, ViewGroup container);
    }

    /** Pages are fragments, kept by the fragment manager given. */
    public abstract static class IndicatorFragmentPagerAdapter implements IndicatorPagerAdapter {
        private final FragmentPagerAdapter pagerAdapter;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }
            };
        }

        public abstract Fragment getFragmentForPage(int position);

        private Runnable onChanged;

        /** The pages or their count changed: the pager and the tabs are made again. */
        public void notifyDataSetChanged() {
            pagerAdapter.notifyDataSetChanged();
            if (onChanged != null) {
                onChanged.run();
            }
        }

        FragmentPagerAdapter getPagerAdapter() {
            return pagerAdapter;
        }
    }

    private final Indicator indicator;
    private final ViewPager viewPager;
    private OnIndicatorPageChangeListener onIndicatorPageChangeListener;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                IndicatorViewPager.this.viewPager.setCurrentItem(select, true);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (IndicatorViewPager.this.indicator instanceof FixedIndicatorView) {
                    com.shizhefei.view.indicator.slidebar.ScrollBar bar = ((FixedIndicatorView) IndicatorViewPager.this.indicator).getScrollBar();
                    if (bar != null) {
                        bar.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                int pre = IndicatorViewPager.this.indicator.getCurrentItem();
                IndicatorViewPager.this.indicator.setCurrentItem(position, true);
                if (onIndicatorPageChangeListener != null) {
                    onIndicatorPageChangeListener.onIndicatorPageChange(pre, position);
                }
            }
        });
    }

    /**
     * Only fragment adapters are taken here, whereas the library's setAdapter takes any
     * IndicatorPagerAdapter, view-based ones too.
     */
    public void setAdapter(final IndicatorFragmentPagerAdapter adapter) {
        viewPager.setAdapter(adapter.getPagerAdapter());
        final Indicator.TabAdapter tabs = new Indicator.TabAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup container) {
                return adapter.getViewForTab(position, convertView, container);
            }
        };
        indicator.setTabAdapter(tabs);
        adapter.onChanged = new Runnable() {
            @Override
            public void run() {
                indicator.setTabAdapter(tabs);
            }
        };
    }

    /** How many pages on each side of the shown one the pager keeps. */
    public void setPageOffscreenLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        this.onIndicatorPageChangeListener = listener;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item, boolean anim) {
        viewPager.setCurrentItem(item, anim);
        indicator.setCurrentItem(item, anim);
    }

    /** The row of tabs this pager keeps in step. */
    public Indicator getIndicatorView() {
        return indicator;
    }
}
