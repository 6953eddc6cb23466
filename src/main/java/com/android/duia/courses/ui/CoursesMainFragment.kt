/*
 * Hosts the course tabs in a ViewPager with a tab strip above it. Companion flags decide which
 * tabs exist. onViewCreated reuses child fragments already held by the child FragmentManager or
 * creates new ones, orders them by the TAB_ keys through two sorted maps, and copies them into the
 * parallel fragments and titles lists that feed TabPagerAdapter. It then wires the pager and the
 * strip and selects a starting tab. loadData and loadCurrentTabData forward loading to children
 * that are still attached, and resume and destroy are reported to CourseSessionTracker.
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
import com.android.duia.courses.widget.tab.OnTabSelectListener
import com.evdanix.frame.AccountManager

import com.scwang.smartrefresh.layout.api.RefreshHeader

import kotlinx.android.synthetic.main.ssx_course_fragment_tab_host.*

import java.util.SortedMap
import java.util.TreeMap

internal class CoursesMainFragment : BaseFragment(), ViewPager.OnPageChangeListener {

    companion object {
        /**
         * While false, the starting tab is the public tab whatever the login state.
         */
        private var checkLoginForMyClass = false

        // 默认如下顺序，类型Int，从0开始连续
        private var TAB_MY_CLASS = 0
        /**
         * These are sort keys, not positions: tabs are placed in ascending key order and absent
         * tabs leave no gap. With the defaults the tabs are my class 0, public 1, special 2 and
         * system 3; with showSpecialCourses false, system would move to position 2.
         */
        private var TAB_PUBLIC = 1
        private var TAB_SPECIAL = 2
        private var TAB_SYSTEM = 3
        private var TAB_SPECIAL_SYSTEM = 4

        internal fun isShowSpecialCourses() = showSpecialCourses
        internal fun isShowSpecialSystemCourses() = showSpecialSystemCourses

        internal fun getFirstTabCount() = firstTabCount
        internal fun getSecondTabCount() = secondTabCount
        internal fun getFourthTabCount() = fourthTabCount
        internal fun getThirdTabCount() = thirdTabCount

        private var showPublicClass = true
        private var showSpecialCourses = true
        private var showSystemClasses = true
        private var showSpecialSystemCourses = false

        private var firstTabCount = 5
        private var secondTabCount = 4
        private var thirdTabCount = 6
        private var fourthTabCount = 4

        // The course server's banner positions of the public/system tabs and of the special tab.
        @get:JvmName("bannerPositionValue")
        internal val bannerPosition = 1
        internal const val specialPosition = 2

        /**
         * The property's JVM getter is renamed to bannerPositionValue so that this function can be
         * named getBannerPosition without a clashing JVM signature.
         */
        internal fun getBannerPosition() = bannerPosition
        internal fun hasTopicTab() = showSpecialCourses
        internal fun hasTopicSystemTab() = showSpecialSystemCourses
    }

    /**
     * Each optional tab fragment is initialized only when its show flag is true.
     */
    private lateinit var pagerAdapter: TabPagerAdapter<BaseFragment>
    private lateinit var myClassFragment: SSXCourseAIClassFragment
    private lateinit var publicClassFragment: PublicClassFragment
    private lateinit var specialClassFragment: SpecialCoursesFragment
    private lateinit var systemClassFragment: SystemClassFragment
    private lateinit var specialSystemCoursesFragment: SpecialSystemCoursesFragment

    /**
     * Each header is copied into the matching child's refreshLayout when createTabFragments runs.
     */
    private var myClassRefreshLayout: RefreshHeader? = null
    private var publicRefreshLayout: RefreshHeader? = null
    private var specialRefreshLayout: RefreshHeader? = null
    private var systemRefreshLayout: RefreshHeader? = null
    private var specialSystemRefreshLayout: RefreshHeader? = null

    /**
     * Written only by setCurrentTab; it serves as the pager's first item before the starting tab
     * is chosen.
     */
    private var currentTab = 0

    private val fragments = ArrayList<BaseFragment>()
    private val titles = ArrayList<String>()
    /**
     * TreeMaps keyed by the TAB_ constants, so iterating them yields fragments and titles in tab
     * order and the two lists stay aligned index for index.
     */
    private val fragmentsByTab: SortedMap<Int, BaseFragment> = TreeMap()
    private val titlesByTab: SortedMap<Int, String> = TreeMap()

    /**
     * Returns null when no child has that tag; a child under that tag that is not a BaseFragment
     * makes the cast throw.
     */
    private fun findFragmentByName(name: String) = childFragmentManager.findFragmentByTag(name) as BaseFragment?

    private fun createTabFragments() {
        // Reusing a fragment found by tag keeps the instance the child FragmentManager already
        // holds, such as after recreation.
        myClassFragment =
            (findFragmentByName(SSXCourseAIClassFragment::class.java.simpleName)
                ?: SSXCourseAIClassFragment()) as SSXCourseAIClassFragment
        myClassFragment.refreshLayout = myClassRefreshLayout
        if (showPublicClass) {
            publicClassFragment = (findFragmentByName(PublicClassFragment::class.java.simpleName)
                ?: PublicClassFragment()) as PublicClassFragment
            publicClassFragment.refreshLayout = publicRefreshLayout
        }
        if (showSpecialCourses) {
            specialClassFragment =
                (findFragmentByName(SpecialCoursesFragment::class.java.simpleName)
                    ?: SpecialCoursesFragment()) as SpecialCoursesFragment
            specialClassFragment.refreshLayout = specialRefreshLayout
        }
        if (showSystemClasses) {
            systemClassFragment =
                (findFragmentByName(SystemClassFragment::class.java.simpleName)
                    ?: SystemClassFragment()) as SystemClassFragment
            systemClassFragment.refreshLayout = systemRefreshLayout
        }
        if (showSpecialSystemCourses) {
            specialSystemCoursesFragment =
                (findFragmentByName(SpecialSystemCoursesFragment::class.java.simpleName)
                    ?: SpecialSystemCoursesFragment()) as SpecialSystemCoursesFragment
            specialSystemCoursesFragment.refreshLayout = specialSystemRefreshLayout
        }
    }

    /**
     * An unknown title gives index -1, which is passed on unchanged.
     */
    internal fun selectTabByTitle(title: String) {
        scrollToTab(titles.indexOf(title))
    }

    /**
     * Unlike setCurrentTab, this leaves currentTab as it was.
     */
    internal fun scrollToTab(targetTab: Int) {
        tab_layout.selectTab(targetTab, true)
        tab_layout.refreshTabs()
    }

    internal fun setCurrentTab(targetTab: Int) {
        currentTab = targetTab
        tab_layout.selectTab(targetTab, true)
        tab_layout.refreshTabs()
    }

    /**
     * Children that are detached or not added to a FragmentManager are skipped.
     */
    override fun loadData() {
        fragments.forEach {
            if (!it.isDetached && it.fragmentManager != null) {
                it.loadData()
            }
        }
    }

    internal fun loadCurrentTabData() {
        // The pager's current item indexes fragments directly, which holds because the adapter was
        // built from the same list.
        if (fragments[ssx_course_vp_tab_host.currentItem].isDetached
            || fragments[ssx_course_vp_tab_host.currentItem].fragmentManager == null
        ) {
            return
        }
        fragments[ssx_course_vp_tab_host.currentItem].loadData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ssx_course_fragment_tab_host, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        CourseSessionTracker.onCoursesPageDestroy()
    }

    /**
     * Keeps the tab strip in step when the page changes by swiping.
     */
    override fun onPageSelected(position: Int) {
        tab_layout.setCurrentTab(position)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onResume() {
        super.onResume()
        CourseSessionTracker.onCoursesPageResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the maps are filled, since filling them reads the lateinit fragment
        // fields.
        createTabFragments()

        arguments?.run {
            // A sku_list argument is handed to the my-class fragment; the value is cast unchecked
            // to List<Int>.
            if (containsKey("sku_list")) {
                myClassFragment.run {
                    skuIds = getSerializable("sku_list") as List<Int>
                }
            }
        }

        fragmentsByTab[TAB_MY_CLASS] = myClassFragment
        titlesByTab[TAB_MY_CLASS] = resources.getString(R.string.tab_my_class_title)
        if (showPublicClass) {
            fragmentsByTab[TAB_PUBLIC] = publicClassFragment
            titlesByTab[TAB_PUBLIC] = resources.getString(R.string.tab_public_course_title)
        }
        if (showSpecialCourses) {
            fragmentsByTab[TAB_SPECIAL] = specialClassFragment
            titlesByTab[TAB_SPECIAL] = resources.getString(R.string.tab_special_course_title)
        }
        if (showSystemClasses) {
            fragmentsByTab[TAB_SYSTEM] = systemClassFragment
            titlesByTab[TAB_SYSTEM] = resources.getString(R.string.tab_system_classes_title)
        }
        if (showSpecialSystemCourses) {
            fragmentsByTab[TAB_SPECIAL_SYSTEM] = specialSystemCoursesFragment
            titlesByTab[TAB_SPECIAL_SYSTEM] = resources.getString(R.string.tab_special_and_system_course_title)
        }

        // Cleared because onViewCreated runs again whenever this fragment's view is recreated,
        // which would otherwise append the tabs a second time.
        fragments.clear()
        titles.clear()
        for (item in fragmentsByTab.entries) {
            fragments.add(item.value)
        }
        for (item in titlesByTab.entries) {
            titles.add(item.value)
        }

        pagerAdapter =
            TabPagerAdapter<BaseFragment>(
                fragments,
                titles,
                childFragmentManager
            )

        fragments.indexOf(myClassFragment)
        fragments.indexOf(publicClassFragment)
        ssx_course_vp_tab_host.run {
            adapter = pagerAdapter
            // A limit equal to the tab count keeps every tab page alive instead of destroying
            // distant ones.
            offscreenPageLimit = fragments.size
            currentItem = currentTab
            addOnPageChangeListener(this@CoursesMainFragment)
        }
        tab_layout.run {
            setViewPager(ssx_course_vp_tab_host)
            this.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    // Selecting position 0 reloads the current tab; with the defaults that
                    // position is the my-class tab.
                    if (position == 0) {
                        loadCurrentTabData()
                    }
                }

                override fun onTabReselect(position: Int) {

                }
            })
        }

        // With the defaults checkLoginForMyClass is false, so the index of the public tab is used,
        // which is 1 because public sorts after my class at 0.
        val currentIndex: Int =
            if (checkLoginForMyClass)
                if (AccountManager.isLogin()) {
                    fragments.indexOf(myClassFragment)
                } else {
                    fragments.indexOf(publicClassFragment)
                } else {
                fragments.indexOf(publicClassFragment)
            }

        // setCurrentTab stores the index and selects it; scrollToTab then selects the same index
        // again.
        setCurrentTab(currentIndex)
        scrollToTab(currentTab)
    }

    override fun getPageName(): String
        = ""
}
