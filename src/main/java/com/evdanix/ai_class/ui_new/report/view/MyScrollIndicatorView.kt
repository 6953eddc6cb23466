package com.evdanix.ai_class.ui_new.report.view

import android.content.Context
import android.util.AttributeSet
import com.shizhefei.view.indicator.ScrollIndicatorView

/** The learn report's row of record kinds over its pages. */
class MyScrollIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ScrollIndicatorView(context, attrs)
