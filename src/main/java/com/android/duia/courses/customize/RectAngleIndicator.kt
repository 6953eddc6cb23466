package com.android.duia.courses.customize

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/** The page marks under a banner: one short bar a page, the current one highlighted. */
class RectAngleIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
    }

    /** Shows count bars with the one at selected highlighted. */
    fun setPages(count: Int, selected: Int) {
        if (childCount != count) {
            removeAllViews()
            val density = resources.displayMetrics.density
            for (i in 0 until count) {
                val bar = View(context)
                val params = LayoutParams((12 * density).toInt(), (3 * density).toInt())
                params.marginEnd = (4 * density).toInt()
                addView(bar, params)
            }
        }
        for (i in 0 until childCount) {
            getChildAt(i).setBackgroundColor(if (i == selected) Color.WHITE else 0x80FFFFFF.toInt())
            getChildAt(i).isSelected = i == selected
        }
    }
}
