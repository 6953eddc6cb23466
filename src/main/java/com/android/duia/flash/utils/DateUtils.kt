package com.android.duia.flash.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    /** A time in ms as "MM-dd". */
    @JvmStatic
    fun timeNoYearYmdFormat(millis: Long): String = SimpleDateFormat("MM-dd", Locale.CHINA).format(Date(millis))
}
