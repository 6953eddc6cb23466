package com.android.duia.courses.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * An open class's clock time as "HH:mm", given as that text or as epoch milliseconds; the pages
 * append the class's day (epoch milliseconds) and CalendarHelper reads both back.
 */
object DateFormatter {

    @JvmStatic
    fun format(time: String?): String = time?.trim() ?: ""

    @JvmStatic
    fun format(time: Long): String = SimpleDateFormat("HH:mm", Locale.CHINA).format(Date(time))
}
