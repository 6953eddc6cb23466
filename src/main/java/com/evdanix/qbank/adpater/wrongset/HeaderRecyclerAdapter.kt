/*
 * Puts one extra row after the inner adapter's rows when a footer view is set, and passes every
 * lower position to the inner adapter unchanged. The footer row is a full-width, wrap-height
 * FrameLayout built here, and the footer view is moved into it on each bind. Which side serves a
 * position depends only on the row count and view type, so getItemCount and getItemViewType must
 * agree.
 */
package com.evdanix.qbank.adpater.wrongset

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Wraps a list's adapter and adds a footer row under it (the loading footer), set through
 * setFooterView; changes of the wrapper reach the inner adapter's rows.
 */
class HeaderRecyclerAdapter(private val inner: RecyclerView.Adapter<RecyclerView.ViewHolder>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var footer: View? = null

    fun setFooterView(view: View?) {
        footer = view
        // Setting or clearing the footer changes the row count by one, so every row is refreshed.
        notifyDataSetChanged()
    }

    fun getFooterView(): View? = footer

    /**
     * Any position at or past the inner count is the footer: with 5 inner rows and a footer,
     * position 5 gets FOOTER.
     */
    override fun getItemViewType(position: Int) = if (position >= inner.itemCount) FOOTER else inner.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == FOOTER) {
            return object : RecyclerView.ViewHolder(FrameLayout(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }) {}
        }
        return inner.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == FOOTER) {
            val box = holder.itemView as FrameLayout
            box.removeAllViews()
            // A view can have only one parent, so the footer is taken off its previous holder
            // before it is added; removeAllViews clears what an earlier bind left in this box.
            footer?.let { (it.parent as? ViewGroup)?.removeView(it); box.addView(it) }
            return
        }
        inner.onBindViewHolder(holder, position)
    }

    /**
     * Five inner rows plus a set footer give 6; with no footer the count is the inner one.
     */
    override fun getItemCount() = inner.itemCount + if (footer != null) 1 else 0

    companion object {
        private const val FOOTER = Int.MIN_VALUE
    }
}
