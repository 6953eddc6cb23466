package com.android.duia.courses.widget.tab

/** Told when the user taps a tab: another one (select) or the current one again (reselect). */
interface OnTabSelectListener {
    fun onTabSelect(position: Int)
    fun onTabReselect(position: Int)
}
