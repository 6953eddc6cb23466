package com.evdanix.qbank.adpater.special

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.adpater.QbankRowHolder
import com.evdanix.qbank.bean.special.SpecialListEntity
import com.evdanix.qbank.listener.ChapterItemClickListener

/**
 * The special-exercise topics; a tapped topic is told to the listener and opens, showing under it
 * the children set later through setChildList. Tapping it again closes it.
 */
class SpecialListAdapter(private val specials: ArrayList<SpecialListEntity>,
                         private val listener: ChapterItemClickListener?,
                         private val vipState: Boolean,
                         private val fragmentManager: FragmentManager?) : RecyclerView.Adapter<QbankRowHolder>() {

    private var openPosition = -1
    private var children: ArrayList<SpecialListEntity>? = null
    private var openAccuracy = 0

    /** The children of the open topic, whose accuracy is given in percent. */
    fun setChildList(list: ArrayList<SpecialListEntity>, accuracy: Int) {
        children = list
        openAccuracy = accuracy
    }

    private fun childCount() = if (openPosition >= 0) children?.size ?: 0 else 0

    override fun getItemCount() = specials.size + childCount()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = QbankRowHolder(parent)

    override fun onBindViewHolder(holder: QbankRowHolder, position: Int) {
        if (openPosition in 0 until position && position <= openPosition + childCount()) {
            val child = children!![position - openPosition - 1]
            holder.bind(1, child.name, child.doCount, child.titleCount, View.OnClickListener { })
            return
        }
        val topicPosition = if (openPosition in 0 until position) position - childCount() else position
        val topic = specials[topicPosition]
        holder.bind(0, topic.name, topic.doCount, topic.titleCount, View.OnClickListener {
            if (openPosition == topicPosition) {
                openPosition = -1
            } else {
                openPosition = topicPosition
                children = null
                listener?.onItemClick(topic.id, topicPosition)
            }
            notifyDataSetChanged()
        })
        if (topicPosition == openPosition) holder.progress.text = "$openAccuracy%"
    }
}
