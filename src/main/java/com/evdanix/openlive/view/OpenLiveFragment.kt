/*
 * Builds a tabbed screen: it inflates a layout, links a SlidingTabLayout to a ViewPager that holds
 * three OpenLivePageFragment pages, and puts an ad banner fragment into a container. onCreateView
 * must call bindViews before setupPages, because setupPages writes to the lateinit view fields
 * that bindViews fills.
 */
package com.evdanix.openlive.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.evdanix.openlive.R
import com.evdanix.openlive.adapter.OpenLivePagerAdapter
import com.evdanix.openlive.base.BaseFragment
import com.evdanix.openlive.utils.OpenLiveStatusUtil
import com.example.ad_banner.ADBannerFragment
import com.flyco.tablayout.SlidingTabLayout

class OpenLiveFragment : BaseFragment() {
    private lateinit var mInflateView: View
    private lateinit var mTabView: SlidingTabLayout
    private lateinit var mListVP: ViewPager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        mInflateView = inflater.inflate(R.layout.ol_fragment_open_live, container, false)
        bindViews()
        setupPages()
        return mInflateView
    }

    fun setupPages() {
        val fragments = arrayListOf<Fragment>(
                OpenLivePageFragment.newInstance(1),
                OpenLivePageFragment.newInstance(3),
                OpenLivePageFragment.newInstance(2))
        val adapter = OpenLivePagerAdapter(childFragmentManager)
        // With three pages and a limit of 2, every page stays within reach of the current one.
        // From page 0, pages 1 and 2 are both kept alive, so switching tabs never destroys a page.
        mListVP.offscreenPageLimit = 2
        mListVP.adapter = adapter
        adapter.setFragments(fragments)
        // The tab layout builds its tabs from the pager's adapter, so it is linked only after the
        // adapter is set.
        mTabView.setViewPager(mListVP)
        // The child fragment manager restores its fragments when the view is recreated. This check
        // stops a second banner from being added to a container that already holds one.
        if (childFragmentManager.findFragmentById(R.id.ol_open_live_ad_fl) == null) {
            val banner = ADBannerFragment.newInstance(OpenLiveStatusUtil.adAppId(), OpenLiveStatusUtil.adSlotId(), 340, 70)
            childFragmentManager.beginTransaction()
                    .add(R.id.ol_open_live_ad_fl, banner)
                    .show(banner)
                    .commit()
        }
    }

    fun bindViews() {
        mTabView = mInflateView.findViewById(R.id.ol_open_live_tab)
        mListVP = mInflateView.findViewById(R.id.ol_open_live_vp)
        val adFl: ViewGroup = mInflateView.findViewById(R.id.ol_open_live_ad_fl)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
