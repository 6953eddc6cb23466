/*
 * A RecyclerView adapter of plain TextViews, each showing a point's name and title count. Mode 2
 * prefixes a check mark and toggles the point's isSelected flag in place. Any other mode hands
 * taps and long presses to the ItemActionListener, along with the shared data list and the adapter
 * itself.
 */
package com.evdanix.qbank.adpater.points

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.listener.ItemActionListener

/**
 * The knowledge points of the wrong or collected set, with their title counts. Mode 1: a tap
 * opens the point (onSelectItem, onStartExercise), a long press deletes it (onPointsDelete).
 * Mode 2 (export): a tap chooses the point or takes it back, and tells onSelect.
 */
class PointsAdapter(val data: ArrayList<TestingPointsEntity>, private val listener: ItemActionListener?, private val mode: Int,
                    private val onSelect: (Int, Boolean) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This secondary constructor fixes mode 1 and wraps the no-argument change callback as a
     * selection callback that ignores its arguments.
     */
    constructor(data: ArrayList<TestingPointsEntity>, listener: ItemActionListener?, onChange: () -> Unit) :
            this(data, listener, 1, { _, _ -> onChange() })

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val text = TextView(parent.context)
        text.setPadding(32, 28, 32, 28)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(text) {}
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val point = data[position]
        val text = holder.itemView as TextView
        val mark = if (mode == 2) (if (point.isSelected) "☑ " else "☐ ") else ""
        text.text = mark + point.name + "  (" + point.titleCount + "题)"
        text.setTextColor(Color.parseColor("#303133"))
        text.setOnClickListener {
            // The holder's current position is read at click time, since the position bound
            // earlier may be stale after rows move or are removed.
            val at = holder.adapterPosition
            if (mode == 2) {
                point.isSelected = !point.isSelected
                notifyItemChanged(at)
                onSelect(at, point.isSelected)
            } else {
                listener?.onSelectItem(at, data, this)
                listener?.onStartExercise(point.id)
            }
        }
        text.setOnLongClickListener {
            if (mode != 2) listener?.onPointsDelete(holder.adapterPosition, data, this)
            // Returning false in mode 2 leaves the long press unconsumed, so the view's default
            // handling goes on.
            mode != 2
        }
    }
}
