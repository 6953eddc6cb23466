package com.android.duia.courses.widget.tab

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

/**
 * The course centre's tab strip over its pager: one tab a page, titled by the given titles or the
 * adapter's page titles; the selected tab is larger, darker and shows its indicator icon under it.
 * A tap selects the tab's page and tells the listener.
 */
class SlidingScaleTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), ViewPager.OnPageChangeListener {

    private var viewPager: ViewPager? = null
    private var icons: Array<Int>? = null
    private var listener: OnTabSelectListener? = null
    private var current = 0

    init {
        orientation = HORIZONTAL
    }

    fun setViewPager(pager: ViewPager) {
        val adapter = pager.adapter ?: return
        setViewPager(pager, Array(adapter.count) { adapter.getPageTitle(it)?.toString() ?: "" }, null)
    }

    fun setViewPager(pager: ViewPager, titles: Array<String>, icons: Array<Int>?) {
        viewPager?.removeOnPageChangeListener(this)
        viewPager = pager
        this.icons = icons
        pager.addOnPageChangeListener(this)
        removeAllViews()
        titles.forEachIndexed { index, title ->
            val tab = TextView(context)
            tab.text = title
            tab.gravity = Gravity.CENTER
            tab.compoundDrawablePadding = 4
            tab.setOnClickListener { onTabClick(index) }
            addView(tab, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        current = pager.currentItem
        refreshTabs()
    }

    fun setOnTabSelectListener(listener: OnTabSelectListener?) {
        this.listener = listener
    }

    /** Marks the tab at position as selected and shows its page. */
    fun setCurrentTab(position: Int) {
        selectTab(position, false)
    }

    /** Shows the page of the tab at position; a position outside the tabs is ignored. */
    fun selectTab(position: Int, smoothScroll: Boolean) {
        if (position < 0 || position >= childCount) {
            return
        }
        current = position
        if (viewPager?.currentItem != position) {
            viewPager?.setCurrentItem(position, smoothScroll)
        }
        refreshTabs()
    }

    fun getCurrentTab(): Int = current

    /** Draws each tab as selected or not. */
    fun refreshTabs() {
        for (i in 0 until childCount) {
            val tab = getChildAt(i) as TextView
            val selected = i == current
            tab.isSelected = selected
            tab.setTextColor(if (selected) Color.parseColor("#FF333333") else Color.parseColor("#FF999999"))
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (selected) 18f else 15f)
            val icon = if (selected) icons?.getOrNull(i) ?: 0 else 0
            tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, icon)
        }
    }

    private fun onTabClick(position: Int) {
        if (position == current) {
            listener?.onTabReselect(position)
        } else {
            selectTab(position, true)
            listener?.onTabSelect(position)
        }
    }

    override fun onPageSelected(position: Int) {
        current = position
        refreshTabs()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
