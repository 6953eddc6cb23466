/*
 * Adapts a fixed list of PageFragment objects to a ViewPager. It adds each page's ready-made view
 * to the pager when asked and removes it when the pager lets it go. The view itself is the key
 * object, which is why isViewFromObject compares by identity.
 */
package com.example.duia.olqbank.ui.find;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/** Shows each PageFragment's view as one page of a ViewPager. */
public class PageAdapter extends PagerAdapter {

    private final List<PageFragment> pages;

    public PageAdapter(List<PageFragment> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pages.get(position).getView();
        // Each page builds its view only once, so destroyItem must remove the view before the
        // pager can add it again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
