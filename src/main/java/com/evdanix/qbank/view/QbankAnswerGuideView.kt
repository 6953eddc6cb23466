package com.evdanix.qbank.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/** The answer screen's first-time guide over the page; a tap closes it. */
class QbankAnswerGuideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val text = TextView(context).apply {
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
    }

    init {
        setBackgroundColor(0xB3000000.toInt())
        addView(text, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        isClickable = true
    }

    /** The guide of a mode: 3 exam (handed in at the end), otherwise practice. */
    fun setViewModel(type: Int) {
        text.text = if (type == 3) "左右滑动切换题目，做完后点击交卷" else "左右滑动切换题目，选择后立即查看解析"
    }
}
