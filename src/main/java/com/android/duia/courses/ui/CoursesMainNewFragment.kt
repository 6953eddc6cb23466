/*
 * Hosts a course-center screen as a ViewPager of up to four child fragments with a sliding tab
 * strip above it. When the view is created, initFragments reuses or creates each enabled child and
 * gives it its refresh header. onViewCreated then lists the children in a fixed order and binds
 * that list to the adapter and the tab strip. The companion flags decide which tabs exist, and
 * loadData forwards refresh requests to the children that are attached.
 */
package com.android.duia.courses.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.android.duia.courses.BaseFragment
import com.android.duia.courses.R
import com.android.duia.courses.adapter.TabPagerAdapter
import com.android.duia.courses.utils.tracker.CourseSessionTracker
import com.android.duia.courses.widget.tab.SlidingScaleTabLayout
import com.evdanix.frame.AccountManager
import com.scwang.smartrefresh.layout.api.RefreshHeader

class CoursesMainNewFragment : BaseFragment() {

    private lateinit var myClassFragment: SSXCourseAIClassFragment
    private lateinit var publicClassFragment: PublicClassFragment
    private lateinit var specialClassFragment: SpecialCoursesFragment
    private lateinit var systemClassFragment: SystemClassFragment
    private lateinit var pagerAdapter: TabPagerAdapter<BaseFragment>

    /**
     * Each header is handed to the matching child's refreshLayout in initFragments, so a value set
     * here reaches the child only if it is set before the view is created.
     */
    private var myClassRefreshListener: RefreshHeader? = null
    private var publicClassRefreshListener: RefreshHeader? = null
    private var specialClassRefreshListener: RefreshHeader? = null
    private var systemClassRefreshListener: RefreshHeader? = null

    private val fragmentList = ArrayList<BaseFragment>()
    /**
     * Icons are matched to pages by position, in the order fragmentList is filled.
     */
    private val indicatorIcons = arrayOf(
            R.drawable.ssx_course_ai_class_indicator,
            R.drawable.ssx_course_public_class_indicator,
            R.drawable.ssx_course_special_courses_indicator,
            R.drawable.ssx_course_system_class_indicator
    )

    /**
     * 课程中心初始化展示哪个tab
     */
    private var initialTabIndex = if (AccountManager.isLogin()) 0 else 1

    /**
     * The cast is nullable, so a missing tag gives null, but a non-BaseFragment stored under the
     * tag would throw.
     */
    private fun findFragmentByTag(tag: String): BaseFragment? = childFragmentManager.findFragmentByTag(tag) as BaseFragment?

    /**
     * 初始化fragment
     */
    private fun initFragments() {
        // Reusing a child already held by childFragmentManager, after recreation, avoids adding a
        // second copy of the same page; otherwise a new instance is made.
        var tempFragment = findFragmentByTag(SSXCourseAIClassFragment::class.java.simpleName) ?: SSXCourseAIClassFragment()
        myClassFragment = tempFragment as SSXCourseAIClassFragment
        myClassFragment.refreshLayout = myClassRefreshListener

        // The lateinit fields for disabled tabs stay unassigned and must not be read.
        if (showPublicClass) {
            tempFragment = findFragmentByTag(PublicClassFragment::class.java.simpleName) ?: PublicClassFragment()
            publicClassFragment = tempFragment as PublicClassFragment
            publicClassFragment.refreshLayout = publicClassRefreshListener
        }

        if (showSpecialClass) {
            tempFragment = findFragmentByTag(SpecialCoursesFragment::class.java.simpleName) ?: SpecialCoursesFragment()
            specialClassFragment = tempFragment as SpecialCoursesFragment
            specialClassFragment.refreshLayout = specialClassRefreshListener
        }

        if (showSystemClass) {
            tempFragment = findFragmentByTag(SystemClassFragment::class.java.simpleName) ?: SystemClassFragment()
            systemClassFragment = tempFragment as SystemClassFragment
            systemClassFragment.refreshLayout = systemClassRefreshListener
        }
    }

    override fun loadData() {
        // A child that is detached or not yet added to a manager is skipped, so only live pages
        // reload.
        fragmentList.forEach {
            if (!it.isDetached && it.fragmentManager != null) {
                it.loadData()
            }
        }
    }

    override fun getPageName(): String {
        return ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.ssx_course_fragment_tab_host_new, container, false)

    override fun onDestroy() {
        super.onDestroy()
        CourseSessionTracker.onFragmentDestroy()
    }

    override fun onResume() {
        super.onResume()
        CourseSessionTracker.onFragmentResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initFragments()

        // The fragment instance outlives its view, so clearing stops a recreated view from adding
        // every child a second time.
        fragmentList.clear()
        fragmentList.add(myClassFragment)

        if (showPublicClass) {
            fragmentList.add(publicClassFragment)
        }

        if (showSpecialClass) {
            fragmentList.add(specialClassFragment)
        }

        if (showSystemClass) {
            fragmentList.add(systemClassFragment)
        }

        pagerAdapter= TabPagerAdapter(fragmentList, null, childFragmentManager)
        requireView().findViewById<ViewPager>(R.id.ssx_course_vp_tab_host).adapter = pagerAdapter
        // With four pages the limit is 4, so every page stays alive while swiping.
        requireView().findViewById<ViewPager>(R.id.ssx_course_vp_tab_host).offscreenPageLimit = fragmentList.size // 默认缓存所有Page
        // The index points into fragmentList: 0 opens the first page for a logged-in user, and 1
        // opens the second page otherwise.
        requireView().findViewById<ViewPager>(R.id.ssx_course_vp_tab_host).setCurrentItem(initialTabIndex)
        // 绑定ViewPager，并设置每页的标题和指示图标
        requireView().findViewById<SlidingScaleTabLayout>(R.id.ssx_course_tl_tab_host).apply {
            // Tab titles come from each child's getPageName, in page order.
            setViewPager(requireView().findViewById<ViewPager>(R.id.ssx_course_vp_tab_host),
                    fragmentList.map { it.getPageName() }.toTypedArray(), indicatorIcons) }
    }

    /**
     * The flags are shared by every instance of this fragment, and all are true here, so all four
     * tabs show.
     */
    companion object {
        private var showPublicClass = true
        private var showSystemClass = true
        private var showSpecialClass = true
    }
}
