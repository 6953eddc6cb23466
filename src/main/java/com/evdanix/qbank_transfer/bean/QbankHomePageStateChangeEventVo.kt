package com.evdanix.qbank_transfer.bean

/**
 * Posted (sticky) to the question bank's home page: type 1 the sku changed, reload; 2 scroll to
 * the top; 3 the consult setting (unread consult messages) changed.
 */
class QbankHomePageStateChangeEventVo(val type: Int) {
    /** The type, as the app's side names it. */
    fun getState(): Int = type
}
