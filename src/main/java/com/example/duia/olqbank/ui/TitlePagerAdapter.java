/*
 * Gives the answer screen's ViewPager one page per title and asks the screen to build each page's
 * fragment by position.
 */
package com.example.duia.olqbank.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.duia.olqbank.bean.Title;

import java.util.List;

/** One page per title; the answer screen makes each page's fragment. */
public class TitlePagerAdapter extends FragmentStatePagerAdapter {

    private final OlqbankAnswerActivity activity;
    private final List<Title> titles;

    public TitlePagerAdapter(OlqbankAnswerActivity activity, FragmentManager fm, List<Title> titles,
                             int paperId, int userPaperId) {
        // FragmentStatePagerAdapter may drop fragments of pages far from view and keep only their
        // saved state, so getItem can run again for the same position.
        super(fm);
        this.activity = activity;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.createPagerFragment(position);
    }

    @Override
    public int getCount() {
        // A null title list gives zero pages.
        return titles == null ? 0 : titles.size();
    }
}
