/*
 * Base adapter for point sublists. It shows each point's name and title count in an indented grey
 * TextView. Subclasses decide what a tap or long press does through onSelect and onDelete, which
 * receive the holder's current position.
 */
package com.evdanix.qbank.adpater.points

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.bean.points.TestingPointsEntity

/** The knowledge points one level down in the wrong or collected set: a tap opens one (onSelect), a long press deletes it (onDelete). */
abstract class PointsLevelAdapter(val data: ArrayList<TestingPointsEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    protected abstract fun onSelect(position: Int)

    protected abstract fun onDelete(position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val text = TextView(parent.context)
        text.setPadding(64, 24, 32, 24)
        text.setTextColor(Color.parseColor("#606266"))
        return object : RecyclerView.ViewHolder(text) {}
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val point = data[position]
        (holder.itemView as TextView).text = point.name + "  (" + point.titleCount + "题)"
        // The position is read when clicked, not when bound, so it stays right after earlier rows
        // are deleted.
        holder.itemView.setOnClickListener { onSelect(holder.adapterPosition) }
        holder.itemView.setOnLongClickListener {
            onDelete(holder.adapterPosition)
            // The long press is always consumed, so no other long-press handling follows.
            true
        }
    }
}
