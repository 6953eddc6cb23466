/*
 * Binds one offline-cache tab to rows of name and download-state text, reading either the class
 * lessons or the teacher dialogues according to type. The type picks the list, which state field
 * of each item is shown (video or courseware), and which DownStateTips method turns that state
 * into text. The holding screen may swap courseList or msList through their public setters and
 * must then notify the adapter.
 */
package com.evdanix.ai_class.module.cache.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ai_class.R
import com.evdanix.ai_class.entity.CourseBean
import com.evdanix.module_frame.ai_class.TeacherDialogueBean
import downloader.core.base.state.DownStateTips

/**
 * The rows of the cache screen's tabs: a lesson's name with its download state. type 1: class
 * lessons' videos, 2: their courseware, 3: teacher dialogues' videos, 4: their courseware. A tap
 * hands the row's position to onItemClick.
 */
class CourseCacheAdapter(
    context: Context?,
    var courseList: ArrayList<CourseBean>?,
    var msList: ArrayList<TeacherDialogueBean>?,
    private val type: Int,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<CourseCacheAdapter.Holder>() {

    private val inflater = LayoutInflater.from(context)

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_cache_name)
        val state: TextView = view.findViewById(R.id.tv_cache_state)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(inflater.inflate(R.layout.ai_item_offline_cache, parent, false))

    /**
     * Types 1 and 2 count courseList and every other type counts msList; a null list gives zero
     * rows.
     */
    override fun getItemCount() = if (type <= 2) courseList?.size ?: 0 else msList?.size ?: 0

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Video tabs (1, 3) pass the video state through getVideoStateTips, and courseware tabs
        // (2, 4) pass the courseware state through getStateTips. Any type other than 1 to 3 falls
        // to the dialogue courseware branch.
        when (type) {
            1 -> courseList!![position].let {
                holder.name.text = it.courseName
                holder.state.text = DownStateTips.getVideoStateTips(it.down_state)
            }
            2 -> courseList!![position].let {
                holder.name.text = it.courseName
                holder.state.text = DownStateTips.getStateTips(it.pdf_down_state)
            }
            3 -> msList!![position].let {
                holder.name.text = it.name
                holder.state.text = DownStateTips.getVideoStateTips(it.downState)
            }
            else -> msList!![position].let {
                holder.name.text = it.name
                holder.state.text = DownStateTips.getStateTips(it.statePdf)
            }
        }
        // The position is read when the row is tapped, not captured at bind, so a row that moved
        // since binding reports where it is now.
        holder.itemView.setOnClickListener { onItemClick(holder.adapterPosition) }
    }
}
