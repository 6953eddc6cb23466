package com.evdanix.qbank.utils

import android.os.Handler
import android.os.Looper
import com.evdanix.qbank.bean.answer.PaperEntity

/**
 * The answer screen's clock: each second adds one to the paper's used time and tells the pages on
 * screen (AnswerTimer). In exam mode (3) with a time limit it counts down and tells when the time
 * is over. A handed-in paper (status 100) is not timed.
 */
class QbankTimer private constructor() {

    interface OnTimeChangeListener {
        fun onTimeChange(timeSecond: Long)
    }

    interface OnTimeOverListener {
        fun onTimeOver()
    }

    private val handler = Handler(Looper.getMainLooper())
    private var paper: PaperEntity? = null
    private var mode = 0
    private var running = false
    private var timeChangeListener: OnTimeChangeListener? = null
    private var timeOverListener: OnTimeOverListener? = null

    private val tick = object : Runnable {
        override fun run() {
            val current = paper ?: return
            current.useTime = current.useTime + 1
            AnswerTimer.getInstance().tick()
            if (mode == 3 && current.limitTime > 0) {
                val left = (current.limitTime - current.useTime).coerceAtLeast(0)
                timeChangeListener?.onTimeChange(left)
                if (left == 0L) {
                    stop()
                    timeOverListener?.onTimeOver()
                    return
                }
            } else {
                timeChangeListener?.onTimeChange(current.useTime)
            }
            handler.postDelayed(this, 1000)
        }
    }

    fun start(paper: PaperEntity?, mode: Int, status: Int) {
        stop()
        if (paper == null || status == 100) return
        this.paper = paper
        this.mode = mode
        running = true
        handler.postDelayed(tick, 1000)
    }

    fun stop() {
        running = false
        handler.removeCallbacks(tick)
    }

    fun isRunning() = running

    fun setOnTimeChangeListener(listener: OnTimeChangeListener?) {
        timeChangeListener = listener
    }

    fun setOnTimeOverListener(listener: OnTimeOverListener?) {
        timeOverListener = listener
    }

    companion object {
        private val instance = QbankTimer()

        @JvmStatic
        fun getInstance() = instance
    }
}
