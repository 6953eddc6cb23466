package com.evdanix.qbankapp.appqbank.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The main screen's bottom tabs. Each child view is a tab whose android:tag is its tag. A click
 * selects the tab and reports its tag; while the to-top state is on, a click on the selected home
 * tab reports "tag_tab_totop" instead.
 */
class AQbankTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface OnTabSelectListener {
        fun onTabSelect(tag: String)
    }

    private var listener: OnTabSelectListener? = null
    private var currentTag: String = ""
    private var toTop = false
    private var homeText: CharSequence? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (i in 0 until childCount) {
            val tab = getChildAt(i)
            tab.setOnClickListener { onTabClick(it.tag as String) }
        }
    }

    private fun onTabClick(tag: String) {
        if (tag == "tag_tab_home" && currentTag == "tag_tab_home" && toTop) {
            listener?.onTabSelect("tag_tab_totop")
            return
        }
        setCurrentTag(tag)
    }

    fun setOnTabSelectListener(listener: OnTabSelectListener) {
        this.listener = listener
    }

    fun getCurrentTag(): String = currentTag

    /** Selects the tab of the tag and reports it; an unknown tag changes nothing. */
    fun setCurrentTag(tag: String) {
        val tab = findViewWithTag<View>(tag) ?: return
        currentTag = tag
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = getChildAt(i) === tab
        }
        listener?.onTabSelect(tag)
    }

    /** On: the home tab reads "top" and a click on it scrolls the home page up. */
    fun setToTopState(state: Boolean) {
        toTop = state
        val home = findViewWithTag<View>("tag_tab_home") as? TextView ?: return
        if (homeText == null) {
            homeText = home.text
        }
        home.text = if (state) "回顶部" else homeText
    }
}
