/*
 * Shows each class as a single TextView row with its classTypeTitle. A tap hands that class's
 * bean, with the tapped view's context, to AiClassFrameHelper.jumpAiClassActivity. The list is
 * fixed at construction and nothing here replaces it.
 */
package com.android.duia.courses.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.duia.courses.R
import com.evdanix.module_frame.ai_class.ClassListBean

/** The user's classes on the my-class page; a tap opens the class. */
class ClassAdapter(private val classes: List<ClassListBean>) : RecyclerView.Adapter<ClassAdapter.Holder>() {

    class Holder(val title: TextView) : RecyclerView.ViewHolder(title)

    /**
     * The item layout's root must be a TextView, since the inflated view is cast to one for the
     * Holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.ssx_course_item_class, parent, false) as TextView)

    override fun getItemCount(): Int = classes.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = classes[position]
        holder.title.text = bean.classTypeTitle
        // The listener captures this bind's bean, so a recycled row opens the class it now shows.
        holder.title.setOnClickListener {
            com.evdanix.module_frame.ai_class.AiClassFrameHelper.jumpAiClassActivity(it.context, bean)
        }
    }
}
