package com.evdanix.qbank.ui.recite.contract

/** A recite page: told the entry's new state (1 by heart, 0 not) or that the network failed. */
interface ReciteView {
    fun updateRememberState(state: Int)
    fun showNetworkError()
}
