package com.evdanix.qbank.adpater.points

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.listener.ItemActionListener

/** The knowledge points one level down in the wrong or collected set: a tap opens one, a long press deletes it. */
class PointsCompactAdapter(val data: ArrayList<TestingPointsEntity>, private val listener: ItemActionListener?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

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
        holder.itemView.setOnClickListener { listener?.onSelectCompactItem(holder.adapterPosition, data, this) }
        holder.itemView.setOnLongClickListener {
            listener?.onCompactDelete(holder.adapterPosition, data, this)
            true
        }
    }
}
