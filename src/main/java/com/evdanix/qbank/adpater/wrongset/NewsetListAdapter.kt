/*
 * Builds each row in code as one padded TextView, fills it from the title at that position and
 * tells the listener which row was tapped.
 */
package com.evdanix.qbank.adpater.wrongset

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.listener.ItemClickListener

/** The titles of a wrong (type -100) or collected (-101) list: number, type and text; a tap tells the listener. */
class NewsetListAdapter(private val data: List<TitleEntity>, private val type: Int, private val listener: ItemClickListener?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val text = TextView(parent.context)
        // setPadding takes raw pixels, not dp.
        text.setPadding(32, 24, 32, 24)
        text.setTextColor(Color.parseColor("#303133"))
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(text) {}
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Position 3 with type name "Single" reads "4. [Single] " and then the text; a null type
        // name leaves "[]".
        val title = data[position]
        (holder.itemView as TextView).text = "${position + 1}. [${title.typeName ?: ""}] ${title.des}"
        // The position is read when the row is tapped, not when it is bound, so a moved row
        // reports where it is now; during a layout change it can be NO_POSITION (-1).
        holder.itemView.setOnClickListener { listener?.onClick(holder.adapterPosition) }
    }
}
