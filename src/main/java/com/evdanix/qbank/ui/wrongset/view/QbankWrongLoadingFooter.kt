/*
 * A centred text row whose message and visibility both follow one State. setState is the only way
 * to change that state, which keeps the two in step.
 */
package com.evdanix.qbank.ui.wrongset.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/** The footer under a title list: loading, the end, or a network error (tap to retry). */
class QbankWrongLoadingFooter(context: Context) : FrameLayout(context) {

    /**
     * Normal hides the footer; the other three each show their own text.
     */
    enum class State { Normal, TheEnd, Loading, NetWorkError }

    private val text = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.parseColor("#909399"))
        // setPadding takes raw pixels, so this spacing is not scaled by screen density.
        setPadding(0, 24, 0, 24)
    }

    var state: State = State.Normal
        private set

    init {
        addView(text, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setState(state: State) {
        this.state = state
        // Uses GONE rather than INVISIBLE, so a Normal footer takes no room under the list.
        visibility = if (state == State.Normal) GONE else VISIBLE
        text.text = when (state) {
            State.Loading -> "加载中..."
            State.TheEnd -> "没有更多了"
            State.NetWorkError -> "网络异常，点击重试"
            State.Normal -> ""
        }
    }
}
