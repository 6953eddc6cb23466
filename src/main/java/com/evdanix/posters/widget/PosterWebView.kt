package com.evdanix.posters.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import kotlin.math.abs

@Suppress("unused")
class PosterWebView : WebView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var mOnScrollChangeListener: OnScrollChangeListener? = null

    /**
     * 监听滚动事件
     *
     * @param l l
     * @param t t
     * @param oldl oldl
     * @param oldt oldt
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)

        // contentHeight is in CSS pixels, so it is scaled to screen pixels before comparing it
        // with the visible bottom. For contentHeight 1000 and scale 2.0 the content is 2000; with
        // height 800 and scrollY 1200 the gap is 0.
        val scrollHeight = abs(this.contentHeight * this.scale - (this.height + scrollY))
        // A tolerance under 1 pixel absorbs fractional scaling. Bottom is checked before top, so a
        // page that fits in the view reports onPageEnd rather than onPageTop.
        if (scrollHeight < 1) {
            // 滑到底部
            mOnScrollChangeListener?.onPageEnd(l, t, oldl, oldt)
        } else if (scrollY == 0) {
            // 滑动到顶部
            mOnScrollChangeListener?.onPageTop(l, t, oldl, oldt)
        } else {
            // 中间滑动
            mOnScrollChangeListener?.onScroll(l - oldl, t - oldt)
        }
    }

    /***
     * 滑动状态的改变
     * @param event MotionEvent
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return super.onTouchEvent(event)
    }

    /**
     * 滑动状态的监听器
     */
    interface OnScrollChangeListener {
        /**
         * 页面正在滚动，需要注意的事 dx，dy 指的是 WebView 用户看不到的部分变化，和 TextView 正好相反
         *
         * @param dx x
         * @param dy y
         */
        fun onScroll(dx: Int, dy: Int)

        /**
         * 页面滑动到顶部
         */
        fun onPageTop(l: Int, t: Int, oldl: Int, oldt: Int)

        /**
         * 页面滑动到底部
         */
        fun onPageEnd(l: Int, t: Int, oldl: Int, oldt: Int)
    }
}
