/*
 * Shows the course area as tabs: a FixedIndicatorView title strip is bound to a ViewPager through
 * IndicatorViewPager, and CoursePagerAdapter supplies the pages through the child fragment
 * manager. initView must run first because it sets the lateinit views that the page-sync step
 * reads. On resume, and whenever the fragment is shown again, the selected tab is moved to the
 * page index held in QbankManager. Showing it again also posts ReceiverEvent(6) on the event bus.
 */
package com.evdanix.qbankapp.appqbank.ui.course

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.evdanix.qbankapp.appqbank.R
import com.evdanix.qbankapp.appqbank.base.AQbankBaseFragment
import com.evdanix.qbankapp.appqbank.base.BasePresenter
import com.evdanix.qbankapp.appqbank.bean.event.ReceiverEvent
import com.evdanix.qbankapp.appqbank.helper.QbankManager
import com.evdanix.qbankapp.appqbank.ui.course.adapter.CoursePagerAdapter
import com.evdanix.tool_core.helper.EventBusHelper
import com.evdanix.tool_core.utils.StringUtils2
import com.shizhefei.view.indicator.FixedIndicatorView
import com.shizhefei.view.indicator.IndicatorViewPager
import com.shizhefei.view.indicator.slidebar.LayoutBar
import com.shizhefei.view.indicator.slidebar.ScrollBar
import com.shizhefei.view.indicator.transition.OnTransitionTextListener

class AQbankCourseFragment : AQbankBaseFragment() {
    private lateinit var viewPager: ViewPager
    private lateinit var indicatorTitle: FixedIndicatorView
    private lateinit var indicatorViewPager: IndicatorViewPager
    override fun getLayoutId(): Int {
        return R.layout.aqbank_fragment_course
    }

    override fun initParams(bundle: Bundle?) {
    }

    override fun initView(view: View?) {
        // The `!!` makes a null view throw a NullPointerException here.
        indicatorTitle = view!!.findViewById(R.id.idx_course_title)
        viewPager = view.findViewById(R.id.vp_course)

        val minColor = StringUtils2.getColor(R.color.aqbank_c_ffffff)
        val maxColor = StringUtils2.getColor(R.color.aqbank_color_main)
        val transitionView = OnTransitionTextListener()
        // Tab titles blend between these two colour resources while the pager scrolls.
        transitionView.setColor(minColor, maxColor)
        indicatorTitle.setOnTransitionListener(transitionView)
        indicatorTitle.setScrollBar(LayoutBar(activity, R.layout.aqbank_view_tab_bg, ScrollBar.Gravity.CENTENT_BACKGROUND))
        // This assigns the lateinit field that syncIndicatorPage reads; calling that method before
        // initView throws UninitializedPropertyAccessException.
        indicatorViewPager = IndicatorViewPager(indicatorTitle, viewPager)
        indicatorViewPager.setAdapter(CoursePagerAdapter(activity!!, childFragmentManager))
        // The listener is empty, so tab changes are not written back to QbankManager in this file.
        indicatorViewPager.setOnIndicatorPageChangeListener { _, _ -> }
    }

    // Switches the indicator to the page kept by QbankManager when it differs from the shown one.
    private fun syncIndicatorPage(){
        val current = QbankManager.getInstance().getCoursePageIndex()
        if(current != indicatorViewPager.currentItem){
            // Passing false jumps without animation; for example, stored index 2 with page 0 shown
            // switches straight to page 2.
            indicatorViewPager.setCurrentItem(QbankManager.getInstance().getCoursePageIndex(),false)
        }
    }

    override fun initData() {

    }

    override fun initListener() {
    }

    override fun createPresenter(): BasePresenter? {
        return BasePresenter()
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.e("LG", "courseRoot setUserVisibleHint -- " + isVisibleToUser)
    }

    override fun onResume() {
        super.onResume()
        syncIndicatorPage()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden){
            syncIndicatorPage()

            // This is posted only when the fragment turns visible, and only after the tab has been
            // synced.
            EventBusHelper.post(ReceiverEvent(6))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
