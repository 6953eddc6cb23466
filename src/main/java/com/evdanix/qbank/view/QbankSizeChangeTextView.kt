package com.evdanix.qbank.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.SPUtils

/** A text of the answer page that follows the chosen font size (QBANK_FONT_SIZE 1 small, 2, 3 big). */
class QbankSizeChangeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        when (SPUtils.getInstance("qbank-setting").getInt("QBANK_FONT_SIZE", 2)) {
            1 -> setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.8f)
            3 -> setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 1.2f)
        }
    }
}
