package com.evdanix.guide.popwindow

/** Told which option of a guide pop-up was chosen. */
interface ItemClickCallback {
    fun onItemClick(position: Int)
}
