/*
 * Inflates the shared list row and fills it: the level sets the left indent, the counts show as
 * done/total, and the click goes on the whole row.
 */
package com.evdanix.qbank.adpater

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R

/** A row of the question bank's lists: a name and its progress, indented by its level. */
class QbankRowHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.nqbank_item_list_row, parent, false)) {

    val name: TextView = itemView.findViewById(R.id.qbank_item_name)
    val progress: TextView = itemView.findViewById(R.id.qbank_item_progress)

    fun bind(level: Int, nameText: String?, doCount: Int, titleCount: Int, click: View.OnClickListener) {
        // The indent is in dp, turned into pixels: level 0 is 16 dp and level 1 is 40 dp, which at
        // density 2 gives 32 and 80 px.
        val indent = (16 + 24 * level) * itemView.resources.displayMetrics.density
        itemView.setPadding(indent.toInt(), itemView.paddingTop, itemView.paddingRight, itemView.paddingBottom)
        name.text = nameText
        progress.text = "$doCount/$titleCount"
        itemView.setOnClickListener(click)
    }
}
