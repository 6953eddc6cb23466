package com.evdanix.qbank.utils

import android.animation.ObjectAnimator
import android.view.View

object FadeUtils {
    /** Slides the view along x (axis 1) or y (axis 2) from one offset to another, in 300 ms. */
    @JvmStatic
    fun translate(view: View, from: Float, to: Float, axis: Int) {
        ObjectAnimator.ofFloat(view, if (axis == 1) "translationX" else "translationY", from, to)
                .setDuration(300).start()
    }
}
