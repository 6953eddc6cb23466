/*
 * Keeps the base class's handling of each tab and also scales the tab's text size between the
 * unselected and selected sizes as the selection moves. The sizes take effect only after setSize
 * has given both of them.
 */
package com.evdanix.ai_class.ui_new.report.view

import android.util.TypedValue
import android.view.View
import com.shizhefei.view.indicator.transition.OnTransitionTextListener

/** Colours and sizes a record kind's tab: the selected one larger, in the selected colour. */
class IndicatorScrollListener : OnTransitionTextListener() {
  private var selectSize = 0f
  private var unSelectSize = 0f

  override fun setSize(selectSize: Float, unSelectSize: Float): IndicatorScrollListener {
    this.selectSize = selectSize
    this.unSelectSize = unSelectSize
    return this
  }

  override fun onTransition(view: View, position: Int, selectPercent: Float) {
    super.onTransition(view, position, selectPercent)
    val text = getTextView(view, position) ?: return
    // Both sizes start at zero, so until setSize is called with positive values the text size is
    // left as the base class set it.
    if (selectSize > 0 && unSelectSize > 0) {
      // The size is linear in selectPercent. For example, sizes 16 and 12 at 0.5 give 12 + (16 −
      // 12) × 0.5 = 14 sp.
      text.setTextSize(TypedValue.COMPLEX_UNIT_SP, unSelectSize + (selectSize - unSelectSize) * selectPercent)
    }
  }
}
