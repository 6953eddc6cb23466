/*
 * Calls its hooks when a list comes to rest with its last row on screen, so that a subclass can
 * load the next page.
 */
package com.evdanix.qbank.listener

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Tells when a list is scrolled to its last row, to load its next page. */
abstract class LoadMoreScrollListener : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Works only with a LinearLayoutManager; with any other layout manager, or none, it
        // returns without calling a hook.
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val count = recyclerView.adapter?.itemCount ?: 0
        // Fires only once scrolling has stopped, and never for an empty list; for example, with 20
        // rows it fires when row 19 is the last one visible.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && count > 0 && manager.findLastVisibleItemPosition() >= count - 1) {
            onLoadMore(recyclerView)
            // Both hooks run, onLoadMore first, so a subclass can override either one.
            onLoadNextPage(recyclerView)
        }
    }

    open fun onLoadMore(view: View) {}

    open fun onLoadNextPage(view: View) {}
}
