/*
 * Reuses CourseAdapter's row layout and Holder to list courses as title, price and sign-up count.
 * It takes no listener, so taps do nothing. setData replaces the list but does not notify the
 * RecyclerView, so a caller must call a notify method after it.
 */
package com.android.duia.courses.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.android.duia.courses.R
import com.android.duia.courses.model.CourseItem

/** The system classes of the system-class page: title, price and sign-ups. */
class CourseListAdapter : RecyclerView.Adapter<CourseAdapter.Holder>() {

    /**
     * Starts empty, so the list has no rows before setData.
     */
    private var courses: List<CourseItem> = ArrayList()

    fun setData(courses: ArrayList<CourseItem>) {
        this.courses = courses
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseAdapter.Holder =
        CourseAdapter.Holder(LayoutInflater.from(parent.context).inflate(R.layout.ssx_course_item_course, parent, false))

    override fun getItemCount(): Int = courses.size

    override fun onBindViewHolder(holder: CourseAdapter.Holder, position: Int) {
        val course = courses[position]
        holder.title.text = course.title
        holder.price.text = "¥" + course.price
        holder.num.text = course.subscribeNum.toString() + "人已报名"
        // The shared layout includes the action button, so it is hidden on every bind.
        holder.action.visibility = View.GONE
    }
}
