/*
 * Lays out the course list as four kinds of rows chosen by the item's class: header, title, open
 * class and class. Each bound row reports clicks to the one listener, and getItemId packs the row
 * kind and the item's id into one number.
 */
package com.evdanix.qbankapp.appqbank.ui.course.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbankapp.appqbank.R
import com.evdanix.qbankapp.appqbank.bean.BaobanEntity
import com.evdanix.qbankapp.appqbank.bean.CourseItemTitleBean
import com.evdanix.tool_core.entity.OpenClassesEntity

/**
 * The course list: the leading header, section titles, open classes and system classes. Clicks
 * reach the listener as (position, data, type): a title's "more" with its title type (10100), an
 * open class's button (10101), an open class itself (101011), a system class (10102).
 */
class CourseLeftAdapter(
        private val context: Context?,
        data: List<Any>?,
        private val listener: (Int, Any?, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null list shows an empty list.
     */
    private var items: List<Any> = data ?: emptyList()

    fun setData(data: List<Any>) {
        // Copies the list, so later changes to the caller's list do not reach the adapter. Rows on
        // screen change only when the adapter is next notified.
        items = ArrayList(data)
    }

    override fun getItemCount() = items.size

    /**
     * A title of type 10104 becomes the header. Any item that is neither a title nor an open class
     * takes the class layout.
     */
    override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
        is CourseItemTitleBean -> if (item.type == 10104) TYPE_HEADER else TYPE_TITLE
        is OpenClassesEntity -> TYPE_OPEN_CLASS
        else -> TYPE_CLASS
    }

    /**
     * The row kind sits above bit 48 and the id below it. For example, a title of type 10101 gives
     * (1 shl 48) or 10101 = 281474976720757. A header also takes TYPE_TITLE here, and any other
     * class falls back to its position.
     */
    override fun getItemId(position: Int): Long = when (val item = items[position]) {
        is CourseItemTitleBean -> (TYPE_TITLE.toLong() shl 48) or item.type.toLong()
        is OpenClassesEntity -> (TYPE_OPEN_CLASS.toLong() shl 48) or item.id
        is BaobanEntity -> (TYPE_CLASS.toLong() shl 48) or item.id
        else -> position.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = when (viewType) {
            TYPE_HEADER -> R.layout.aqbank_item_course_left_header
            TYPE_TITLE -> R.layout.aqbank_item_course_left_title
            TYPE_OPEN_CLASS -> R.layout.aqbank_item_course_left_open
            else -> R.layout.aqbank_item_course_left_class
        }
        // The layout is inflated with the adapter's context when one was given, and with the
        // RecyclerView's context otherwise.
        return object : RecyclerView.ViewHolder(LayoutInflater.from(context ?: parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // The header layout is inflated but nothing is bound to it.
        when (val item = items[position]) {
            is CourseItemTitleBean -> if (item.type != 10104) {
                view.findViewById<TextView>(R.id.tv_course_left_title).text = item.title
                val more = view.findViewById<TextView>(R.id.tv_course_left_more)
                more.text = item.more
                // An empty "more" text hides the link. Its click sends the title's type as the
                // data and 10100 as the click type.
                more.visibility = if (item.more.isEmpty()) View.GONE else View.VISIBLE
                more.setOnClickListener { listener(position, item.type, 10100) }
            }
            is OpenClassesEntity -> {
                view.findViewById<TextView>(R.id.tv_course_left_open_title).text = item.title
                view.findViewById<TextView>(R.id.tv_course_left_open_time).text = item.startTime
                val action = view.findViewById<TextView>(R.id.tv_course_left_open_action)
                // A states value of 1 shows live and 2 shows replay. Any other value falls back to
                // state: 0 means not yet subscribed, anything else means subscribed.
                action.setText(when (item.states) {
                    1 -> R.string.left_open_class_living
                    2 -> R.string.left_open_class_record
                    else -> if (item.state == 0) R.string.left_open_class_subscribe else R.string.left_open_class_subscribed
                })
                action.setOnClickListener { listener(position, item, 10101) }
                // The button reports 10101, while a click anywhere else on the row reports 101011.
                view.setOnClickListener { listener(position, item, 101011) }
            }
            is BaobanEntity -> {
                view.findViewById<TextView>(R.id.tv_course_left_class_name).text = item.name
                // A price of 0 or less shows the free text, or an empty string without a context.
                // A price of 99f shows "¥99.0".
                view.findViewById<TextView>(R.id.tv_course_left_class_price).text =
                        if (item.realPrice <= 0f) context?.getString(R.string.left_class_free) ?: "" else "¥" + item.realPrice
                // The position passed to the listener is the one captured at bind time.
                view.setOnClickListener { listener(position, item, 10102) }
            }
        }
    }

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_TITLE = 1
        const val TYPE_OPEN_CLASS = 2
        const val TYPE_CLASS = 3
    }
}
