/*
 * Reads and sets the state of a QbankWrongLoadingFooter held as a HeaderRecyclerAdapter's footer.
 * The footer is created and attached the first time a state is shown.
 */
package com.evdanix.qbank.utils

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.adpater.wrongset.HeaderRecyclerAdapter
import com.evdanix.qbank.ui.wrongset.view.QbankWrongLoadingFooter

/** Shows a title list's footer (HeaderRecyclerAdapter) in a state; once the list holds at least a page. */
object LoadingFooterUtils {

    @JvmStatic
    fun getFooterState(recyclerView: RecyclerView): QbankWrongLoadingFooter.State {
        val footer = (recyclerView.adapter as? HeaderRecyclerAdapter)?.getFooterView() as? QbankWrongLoadingFooter
        // Any other adapter or footer type reads as Normal.
        return footer?.state ?: QbankWrongLoadingFooter.State.Normal
    }

    @JvmStatic
    fun setFooterState(activity: Activity?, recyclerView: RecyclerView, pageSize: Int, state: QbankWrongLoadingFooter.State, errorClick: View.OnClickListener?) {
        val adapter = recyclerView.adapter as? HeaderRecyclerAdapter ?: return
        // Short lists get no footer. With pageSize 20, an adapter counting 12 items is left
        // untouched, while 20 or more shows the footer. A null activity also stops here, since
        // building a footer needs one.
        if (activity == null || adapter.itemCount < pageSize) return
        val footer = adapter.getFooterView() as? QbankWrongLoadingFooter ?: QbankWrongLoadingFooter(activity).also { adapter.setFooterView(it) }
        footer.setState(state)
        // The retry listener is attached only in the error state and cleared otherwise, so tapping
        // the loading or end text does nothing.
        footer.setOnClickListener(if (state == QbankWrongLoadingFooter.State.NetWorkError) errorClick else null)
    }

    @JvmStatic
    fun showFooter(activity: Activity?, recyclerView: RecyclerView, pageSize: Int, state: QbankWrongLoadingFooter.State, errorClick: View.OnClickListener?) =
            setFooterState(activity, recyclerView, pageSize, state, errorClick)

    @JvmStatic
    fun setFooterState(recyclerView: RecyclerView, state: QbankWrongLoadingFooter.State) {
        // Unlike the other overload, this never creates a footer and skips the page size check;
        // with no footer it does nothing.
        val footer = (recyclerView.adapter as? HeaderRecyclerAdapter)?.getFooterView() as? QbankWrongLoadingFooter ?: return
        footer.setState(state)
    }
}
