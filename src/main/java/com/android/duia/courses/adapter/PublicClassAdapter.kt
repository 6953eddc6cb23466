/*
 * Binds each open class to a row with its title, start time, subscriber count and one action
 * button. The button's label, enabled state and handler depend on the class's states and state
 * fields. All callbacks go to a single listener. data exposes the current list to the page, and
 * updateData swaps it without notifying the RecyclerView.
 */
package com.android.duia.courses.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.duia.courses.R
import com.evdanix.tool_core.entity.OpenClassesEntity

/**
 * The open classes of the public-class page. A live class (states 1) offers to enter it; another
 * offers to subscribe, or shows it is subscribed (state 1). A tap on a row that is not live opens
 * the class's detail.
 */
class PublicClassAdapter(private val context: Context, private var classes: List<OpenClassesEntity>) :
    RecyclerView.Adapter<PublicClassAdapter.Holder>() {

    interface Listener {
        fun onSubscribe(publicClass: OpenClassesEntity, position: Int)
        fun onLiveClick(bean: OpenClassesEntity)
        fun onOpenCourse(bean: OpenClassesEntity)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.ssx_course_tv_item_title)
        val time: TextView = view.findViewById(R.id.ssx_course_tv_item_time)
        val num: TextView = view.findViewById(R.id.ssx_course_tv_item_num)
        val action: TextView = view.findViewById(R.id.ssx_course_tv_item_action)
    }

    private var listener: Listener? = null

    val data: List<OpenClassesEntity> get() = classes

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun updateData(classes: List<OpenClassesEntity>) {
        this.classes = classes
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.ssx_course_item_public_class, parent, false))

    override fun getItemCount(): Int = classes.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = classes[position]
        holder.title.text = bean.title
        holder.time.text = bean.startTime
        holder.num.text = bean.subscribeNum.toString() + "人已预约"
        // states is tested before state, so a live class shows the enter button even when it is
        // also subscribed. For example, states 1 with state 1 gives "进入直播", states 0 with state 1
        // gives a disabled "已预约", and any other pair gives "预约".
        when {
            bean.states == 1 -> {
                holder.action.text = "进入直播"
                holder.action.isEnabled = true
                holder.action.setOnClickListener { listener?.onLiveClick(bean) }
            }
            bean.state == 1 -> {
                holder.action.text = "已预约"
                holder.action.isEnabled = false
                // Holders are recycled, so the handler left by an earlier bind is cleared here as
                // well as the button being disabled.
                holder.action.setOnClickListener(null)
            }
            else -> {
                holder.action.text = "预约"
                holder.action.isEnabled = true
                // The position is read from the holder when the tap happens rather than at bind
                // time, so it follows any moves since binding. It is RecyclerView.NO_POSITION
                // while the row is being removed.
                holder.action.setOnClickListener { listener?.onSubscribe(bean, holder.adapterPosition) }
            }
        }
        // The row's tap is rebound on every bind, so it always tests the states of the class now
        // held.
        holder.itemView.setOnClickListener {
            if (bean.states == 1) listener?.onLiveClick(bean) else listener?.onOpenCourse(bean)
        }
    }
}
