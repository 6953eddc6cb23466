package com.evdanix.qbank.utils

/** Times of the answer screen. */
object QbankTimeUtils {

    /** Seconds as mm:ss, or hh:mm:ss with hours (always with showHour). */
    @JvmStatic
    fun formatTime(seconds: Long?, showHour: Boolean): String {
        val total = (seconds ?: 0L).coerceAtLeast(0L)
        val h = total / 3600
        val m = total % 3600 / 60
        val s = total % 60
        return if (h > 0 || showHour) String.format("%02d:%02d:%02d", h, m, s) else String.format("%02d:%02d", m, s)
    }

    @JvmStatic
    fun currentTime(): Long = System.currentTimeMillis()
}
