package com.evdanix.qbank.listener

/** Told when a chapter (or special) row is tapped: its id and its position in the list. */
interface ChapterItemClickListener {
    fun onItemClick(id: Long, pos: Int)
}
