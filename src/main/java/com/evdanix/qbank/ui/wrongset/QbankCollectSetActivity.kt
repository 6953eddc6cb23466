/*
 * Hosts two pages in a ViewPager: the newest collected titles, then the collected titles by
 * knowledge point. Both are backed by a QbankWrongViewModel switched to collected titles. The
 * pages report through onListDataLoaded, onNoListData and onCollectDataLoaded. Other code can read
 * the flags these calls set, but only these calls change them.
 */
package com.evdanix.qbank.ui.wrongset

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBasePresenter
import com.evdanix.qbank.ui.wrongset.fragment.QbankCollectSetFragment
import com.evdanix.qbank.ui.wrongset.fragment.QbankNewsetCollectListFragment
import com.evdanix.qbank.ui.wrongset.viewmodel.QbankWrongViewModel

/**
 * The collected set: the newest collected titles and the collected titles by knowledge point,
 * one page each. Its pages tell it whether they hold data.
 */
class QbankCollectSetActivity : QbankBaseActivity() {

    /** Pages of fragments, for this set and the wrong set. */
    class PageAdapter(fm: FragmentManager, private val fragments: List<Fragment>) : FragmentStatePagerAdapter(fm) {
        /**
         * Returns the instance held in the list, so the pager gets the same fragment for a
         * position each time it asks.
         */
        override fun getItem(position: Int) = fragments[position]
        override fun getCount() = fragments.size
    }

    private lateinit var pager: ViewPager
    var hasListData = false
        private set
    var hasCollectData = false
        private set

    override fun getLayoutId() = R.layout.nqbank_activity_collect_set

    override fun initViewModel(): QbankBasePresenter {
        val model = ViewModelProviders.of(this).get(QbankWrongViewModel::class.java)
        // Set before any page loads. A page that gets this activity's view model therefore calls
        // the collected-title requests instead of the wrong-title ones.
        model.collect = true
        return model
    }

    override fun initView(view: View) {
        pager = view.findViewById(R.id.qbank_collect_vp)
        view.findViewById<View>(R.id.qbank_collect_back_iv).setOnClickListener { finish() }
    }

    override fun initListener() {}

    override fun initData() {
        // The list order fixes the page order: index 0 is the newest list, index 1 the knowledge
        // point set.
        pager.adapter = PageAdapter(supportFragmentManager, listOf(QbankNewsetCollectListFragment(), QbankCollectSetFragment()))
    }

    fun onListDataLoaded() {
        hasListData = true
    }

    fun onNoListData() {
        hasListData = false
    }

    fun onCollectDataLoaded() {
        hasCollectData = true
    }
}
