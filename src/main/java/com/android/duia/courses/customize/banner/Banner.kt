/*
 * Extends ViewPager with a main-thread Handler that, while playing, advances one page, wraps after
 * the last and reposts itself. Page changes, adapter changes, setIndicator and start all refresh
 * the indicator. Detaching calls stop, so a page must call start again after reattaching.
 */
package com.android.duia.courses.customize.banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.android.duia.courses.customize.RectAngleIndicator

/**
 * A course page's banner: its adapter's pages, turned every few seconds once started, with an
 * indicator that follows the current page (hidden for a single page unless showForOne).
 */
class Banner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private val handler = Handler(Looper.getMainLooper())
    private var indicator: RectAngleIndicator? = null
    private var showForOne = false
    private var playing = false

    /**
     * With 3 pages it shows 0, 1, 2, 0 each INTERVAL. Once playing is false or there are fewer
     * than 2 pages, it ends without reposting.
     */
    private val turn = object : Runnable {
        override fun run() {
            val count = adapter?.count ?: 0
            if (playing && count > 1) {
                currentItem = (currentItem + 1) % count
                handler.postDelayed(this, INTERVAL)
            }
        }
    }

    init {
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updateIndicator()
            }
        })
    }

    fun setIndicator(indicator: RectAngleIndicator, showForOne: Boolean) {
        this.indicator = indicator
        this.showForOne = showForOne
        updateIndicator()
    }

    override fun setAdapter(adapter: androidx.viewpager.widget.PagerAdapter?) {
        super.setAdapter(adapter)
        updateIndicator()
    }

    fun start() {
        // Stopping first removes any pending turn, so repeated starts never leave two loops
        // posting.
        stop()
        playing = true
        handler.postDelayed(turn, INTERVAL)
        updateIndicator()
    }

    fun startAutoPlay() = start()

    fun stop() {
        playing = false
        handler.removeCallbacks(turn)
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }

    private fun updateIndicator() {
        val count = adapter?.count ?: 0
        indicator?.run {
            setPages(count, currentItem)
            // With 0 or 1 pages and showForOne false, the indicator goes INVISIBLE, keeping its
            // space. Otherwise only an INVISIBLE indicator is shown again, so a GONE one stays
            // GONE.
            if (count <= 1 && !showForOne) visibility = View.INVISIBLE
            else if (visibility == View.INVISIBLE) visibility = View.VISIBLE
        }
    }

    companion object {
        private const val INTERVAL = 3000L
    }
}
