/*
 * Binds a RecyclerView whose first rows are the knowledge points and whose remaining rows are the
 * AI advice entries, one list after the other in a single adapter. A null list counts as empty.
 */
package com.evdanix.ai_class.common.adapter.pager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ai_class.R
import com.evdanix.qbank_transfer.bean.AiInfoEntity
import com.evdanix.qbank_transfer.bean.PointInfoEntity
import kotlin.math.roundToInt

/** The pages of a report: each knowledge point's rate, then each piece of the AI tutor's advice. */
class PointInfoAdapter(
        private val pointInfos: List<PointInfoEntity>?,
        private val aiInfos: List<AiInfoEntity>?
) : RecyclerView.Adapter<PointInfoAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_point_info_title)
        val content: TextView = view.findViewById(R.id.tv_point_info_content)
    }

    private fun points() = pointInfos ?: emptyList()

    /**
     * For example, 3 points and 2 advice entries give 5 rows: positions 0 to 2 show points and 3
     * to 4 show advice.
     */
    override fun getItemCount(): Int = points().size + (aiInfos?.size ?: 0)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.ai_item_point_info, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        if (position < points().size) {
            val point = points()[position]
            holder.title.text = point.name
            // The rate is rounded to a whole percent, so 87.5 shows as 88.
            holder.content.text = "正确率 ${point.correct.roundToInt()}%"
        } else {
            // Reached only when aiInfos is non-null, since a null aiInfos adds no rows to the
            // count; with 3 points, position 3 reads advice entry 0.
            val info = aiInfos!![position - points().size]
            holder.title.text = info.title
            holder.content.text = info.content
        }
    }
}
