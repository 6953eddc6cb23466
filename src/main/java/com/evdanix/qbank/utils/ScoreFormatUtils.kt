package com.evdanix.qbank.utils

/** A score without a needless ".0" (5.0 -> "5", 2.5 -> "2.5"). */
object ScoreFormatUtils {

    @JvmStatic
    fun format(score: Double): String =
            if (score == Math.floor(score)) score.toLong().toString() else score.toString()
}
