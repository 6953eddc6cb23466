/*
 * Binds each TeacherDialogueBean to one row: its name, its teacher, a start-to-end time, a lesson
 * state text and, when the lesson has courseware, a courseware button and a cache-state label. The
 * row only shows what the bean already holds; statePdf is filled in by the presenter's
 * handleDialogueList, not here. Clicks on the two courseware views go to the listener with the
 * row's position, the bean and a fixed action code, and the listener decides what to do.
 */
package com.evdanix.ai_class.ui_new.teacher_dialogue

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ai_class.R
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener
import com.evdanix.module_frame.ai_class.TeacherDialogueBean
import com.evdanix.tool_core.utils.DateUtils
import java.util.ArrayList

/**
 * The teacher dialogue lessons: name, teacher, time and state; the courseware button reports
 * action 82, the courseware state 83.
 */
class TeacherDialogueAdapter(
        private val activity: Activity,
        private val skuId: Int,
        private var data: ArrayList<TeacherDialogueBean>,
        private val listener: OnItemClickListener<TeacherDialogueBean>
) : RecyclerView.Adapter<TeacherDialogueAdapter.Holder>() {

    /**
     * Each view is looked up once when the holder is created, so binding a recycled row does not
     * search the layout again.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_tdl_name)
        val teacher: TextView = view.findViewById(R.id.tv_tdl_teacher)
        val time: TextView = view.findViewById(R.id.tv_tdl_time)
        val state: TextView = view.findViewById(R.id.tv_tdl_state)
        val courseware: TextView = view.findViewById(R.id.tv_tdl_courseware)
        val pdfState: TextView = view.findViewById(R.id.tv_tdl_pdf_state)
    }

    fun getData(): ArrayList<TeacherDialogueBean> = data

    /**
     * Only the reference is replaced and no notify call is made, so the caller must notify the
     * adapter before the rows change.
     */
    fun setData(data: ArrayList<TeacherDialogueBean>) {
        this.data = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(activity).inflate(R.layout.ai_item_teacher_dialogue, parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = data[position]
        holder.name.text = bean.name
        holder.teacher.text = bean.teacherName
        // The start shows month, day and time, and the end shows only its time.
        holder.time.text = DateUtils.formatDate(bean.startTime, "MM-dd HH:mm") + "-" + DateUtils.formatDate(bean.endTime, "HH:mm")
        // Only states 1 and 2 get their own text; any other value, including an unset 0, reads as
        // not started.
        holder.state.text = when (bean.states) {
            1 -> "直播中"
            2 -> "已结束"
            else -> "未开始"
        }
        // A null or empty pptUrl hides both the courseware button and its cache label, so neither
        // click can fire for that lesson.
        val hasPpt = !bean.pptUrl.isNullOrEmpty()
        holder.courseware.visibility = if (hasPpt) View.VISIBLE else View.GONE
        holder.pdfState.visibility = if (hasPpt) View.VISIBLE else View.GONE
        // This follows the presenter's statePdf scale: 2 is cached, 1 is caching, and anything
        // else is not cached.
        holder.pdfState.text = when (bean.statePdf) {
            2 -> "已缓存"
            1 -> "缓存中"
            else -> "未缓存"
        }
        // adapterPosition is read when the click happens, so it follows later moves of the row. It
        // is NO_POSITION (-1) while the row is being removed.
        holder.courseware.setOnClickListener { listener.OnItemClick(holder.adapterPosition, bean, 82) }
        holder.pdfState.setOnClickListener { listener.OnItemClick(holder.adapterPosition, bean, 83) }
    }
}
