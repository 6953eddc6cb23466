/*
 * Holds the fragments of the open-live pager and titles each page from the TYPE_BUNDLE_KEY int in
 * its fragment's arguments. setFragments replaces the whole list and notifies the pager.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed state.
 */
package com.evdanix.openlive.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evdanix.openlive.R;
import com.evdanix.tool_core.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/** The open-live pages, titled by their type: 1 today, 3 coming, 2 recordings. */
public class OpenLivePagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public OpenLivePagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments.clear();
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A fragment with no arguments or no key counts as type 1. Any type other than 2 or 3,
        // such as 5, also gets the today title.
        int type = fragments.get(position).getArguments() == null ? 1
                : fragments.get(position).getArguments().getInt("TYPE_BUNDLE_KEY", 1);
        return StringUtils2.getString(type == 2 ? R.string.ol_page_record : type == 3 ? R.string.ol_page_coming : R.string.ol_page_today);
    }
}
