package com.android.duia.courses.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.duia.courses.R
import com.android.duia.courses.model.CourseItem

/**
 * The courses on sale of a course page: title, price and sign-ups. A bought course's button opens
 * its class, another's orders it; a tap on the row opens the course's detail.
 */
class CourseAdapter(private val context: Context, private var courses: List<CourseItem>) :
    RecyclerView.Adapter<CourseAdapter.Holder>() {

    /**
     * The pages name the two buttons differently (buy/sign up, class/study): each page implements
     * one name of each pair, and the other name reaches it.
     */
    interface Listener {
        fun onDetailClick(position: Int, data: CourseItem)
        fun onBuyClick(position: Int, data: CourseItem): Unit = onSignUpClick(position, data)
        fun onSignUpClick(position: Int, data: CourseItem): Unit = onBuyClick(position, data)
        fun onClassClick(position: Int, data: CourseItem): Unit = onStudyClick(position, data)
        fun onStudyClick(position: Int, data: CourseItem): Unit = onClassClick(position, data)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.ssx_course_tv_item_title)
        val price: TextView = view.findViewById(R.id.ssx_course_tv_item_price)
        val num: TextView = view.findViewById(R.id.ssx_course_tv_item_num)
        val action: TextView = view.findViewById(R.id.ssx_course_tv_item_action)
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setData(courses: List<CourseItem>) {
        this.courses = courses
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.ssx_course_item_course, parent, false))

    override fun getItemCount(): Int = courses.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val course = courses[position]
        holder.title.text = course.title
        holder.price.text = "¥" + course.price
        holder.num.text = course.subscribeNum.toString() + "人已报名"
        holder.action.text = if (course.isBought) "去上课" else "立即报名"
        holder.action.setOnClickListener {
            if (course.isBought) {
                listener?.onClassClick(holder.adapterPosition, course)
            } else {
                listener?.onBuyClick(holder.adapterPosition, course)
            }
        }
        holder.itemView.setOnClickListener { listener?.onDetailClick(holder.adapterPosition, course) }
    }
}
