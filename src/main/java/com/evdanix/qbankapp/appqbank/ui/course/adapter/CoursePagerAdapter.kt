package com.evdanix.qbankapp.appqbank.ui.course.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.evdanix.qbankapp.appqbank.R
import com.shizhefei.view.indicator.IndicatorViewPager

/**
 * The course tab's pages under their titles: the course list and my classes. Each page is the
 * fragment class named for it; while that class is not in the build, the page is empty.
 */
class CoursePagerAdapter(private val context: Context, fragmentManager: FragmentManager) :
        IndicatorViewPager.IndicatorFragmentPagerAdapter(fragmentManager) {

    private val titles = arrayOf("课程", "我的班级")
    private val pages = arrayOf(
            "com.evdanix.qbankapp.appqbank.ui.course.AQbankCourseLeftFragment",
            "com.evdanix.qbankapp.appqbank.ui.course.AQbankCourseRightFragment")

    override fun getCount(): Int = titles.size

    override fun getViewForTab(position: Int, convertView: View?, container: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.aqbank_item_course_tab, container, false)
        (view as TextView).text = titles[position]
        return view
    }

    override fun getFragmentForPage(position: Int): Fragment {
        return try {
            Class.forName(pages[position]).newInstance() as Fragment
        } catch (e: ClassNotFoundException) {
            Fragment()
        }
    }
}
