package com.evdanix.qbank.adpater

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.listener.ChapterItemClickListener

/**
 * A list whose rows open: a tapped row is told to the listener and opens, showing under it the
 * children set later through [children]. Tapping it again closes it.
 */
abstract class QbankOpenListAdapter<P, C>(protected val rows: ArrayList<P>, private val listener: ChapterItemClickListener?) :
        RecyclerView.Adapter<QbankRowHolder>() {

    /** The children of the open row. */
    protected var children: ArrayList<C>? = null

    protected var openPosition = -1
        private set

    protected abstract fun idOf(row: P): Long

    /** Binds a row (level 0) with the click that opens or closes it. */
    protected abstract fun bindRow(holder: QbankRowHolder, row: P, rowPosition: Int, click: View.OnClickListener)

    /** Binds a child (level 1) of the open row. */
    protected abstract fun bindChild(holder: QbankRowHolder, child: C)

    private fun childCount() = if (openPosition >= 0) children?.size ?: 0 else 0

    override fun getItemCount() = rows.size + childCount()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = QbankRowHolder(parent)

    override fun onBindViewHolder(holder: QbankRowHolder, position: Int) {
        if (openPosition in 0 until position && position <= openPosition + childCount()) {
            bindChild(holder, children!![position - openPosition - 1])
            return
        }
        val rowPosition = if (openPosition in 0 until position) position - childCount() else position
        val row = rows[rowPosition]
        bindRow(holder, row, rowPosition, View.OnClickListener {
            if (openPosition == rowPosition) {
                openPosition = -1
            } else {
                openPosition = rowPosition
                children = null
                listener?.onItemClick(idOf(row), rowPosition)
            }
            notifyDataSetChanged()
        })
    }
}
