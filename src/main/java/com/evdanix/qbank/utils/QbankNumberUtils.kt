package com.evdanix.qbank.utils

import java.math.BigDecimal
import java.math.RoundingMode

object QbankNumberUtils {
    /** An accuracy in percent with at most one decimal and no trailing zero: 66.67 gives "66.7", 80.0 gives "80". */
    @JvmStatic
    fun formatAccuracy(accuracy: Double): String =
            BigDecimal.valueOf(accuracy).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
}
