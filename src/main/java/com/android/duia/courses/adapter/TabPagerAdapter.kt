package com.android.duia.courses.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The course centre's pages, each under its title (none when titles is null). */
class TabPagerAdapter<T : Fragment>(
    private val fragments: List<T>,
    private val titles: List<String>?,
    fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence? = titles?.getOrNull(position)
}
