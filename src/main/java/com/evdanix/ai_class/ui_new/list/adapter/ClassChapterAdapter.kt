/*
 * Shows a list of chapters in which the chapter whose id matches expandedChapterId opens a nested
 * list of its courses, and both levels share one item layout. The three public fields are read
 * only when rows are bound, so a caller who changes them must rebind the rows before the change
 * shows. Export mode shows a check icon on chapters and on courses, chosen from each item's
 * isCheck. Taps on course rows and on course export icons go out through the two listener
 * interfaces, while taps on chapter export icons go out through the base adapter's child click
 * callback.
 */
package com.evdanix.ai_class.ui_new.list.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.ai_class.R
import com.evdanix.ai_class.entity.ClassChapterBeam

class ClassChapterAdapter : BaseQuickAdapter<com.evdanix.ai_class.entity.ClassChapterBeam, BaseViewHolder>(R.layout.ai_class_chapter_item) {
    //展开已选中的课程
    var selectedPosition = -1
    //展开大章节
    var expandedChapterId = -1
    //是否是导出模式
    var exportMode = false

    /**
     * Reports a tap on a course row; the adapter passed is that chapter's inner course adapter and
     * position indexes its course list, not the chapter list.
     */
    interface RvClickListener {
        fun onRvClick(adapter: BaseQuickAdapter<ClassChapterBeam.CourseListBean, *>?, view: View?, position: Int)
    }
    interface CourseExportClickListener {
        fun onCourseExportClick(adapter: BaseQuickAdapter<ClassChapterBeam.CourseListBean, *>?, view: View?, position: Int)
    }

    private var rvClickListener: RvClickListener? = null
    private var courseExportClickListener: CourseExportClickListener? = null

    fun setOnCourseExportClickListener(listener: CourseExportClickListener?) {
        courseExportClickListener = listener
    }

    fun setOnRvClickListener(listener: RvClickListener?) {
        rvClickListener = listener
    }

    /**
     * Builds each chapter row in four steps: the name, the export icon, expanded or collapsed
     * content, then trimming the last row's lines.
     */
    override fun convert(helper: BaseViewHolder, item: ClassChapterBeam?) {
        helper.setText(R.id.class_qbank_list_chapter_name, item?.chapterName)
                .setVisible(R.id.class_qbank_list_chapter_num, false)
                .setGone(R.id.textview1, false)
                .setGone(R.id.class_qbank_list_right_img, false)

        if (exportMode) {
            helper.addOnClickListener(R.id.class_qbank_list_exported_select_iv)
            helper.setGone(R.id.class_qbank_list_exported_select_iv, true)
            // item is asserted non-null here, so a null chapter in export mode throws.
            if (item!!.isCheck) {
                helper.setImageResource(R.id.class_qbank_list_exported_select_iv, R.drawable.class_qbank_list_check)
            } else {
                helper.setImageResource(R.id.class_qbank_list_exported_select_iv, R.drawable.class_qbank_list_nocheck)
            }
        } else {
            helper.setGone(R.id.class_qbank_list_exported_select_iv, false)
        }

        // A null item gives a null id, which never equals an Int, so that row stays collapsed.
        if (expandedChapterId == item?.chapterId) {
            helper.setVisible(R.id.class_qbank_list_chapter_course, true)
                    .setVisible(R.id.class_qbank_list_chapter_vertical2, true)
                    .setImageResource(R.id.class_qbank_list_chapter_icon, R.drawable.class_qbank_list_minus)
                    .setVisible(R.id.class_qbank_list_chapter_line, true)
                    .setVisible(R.id.class_qbank_list_chapter_vertical2, true)

            // A new layout manager and a new inner adapter are made on every bind of the open
            // chapter, so no course adapter is reused between chapters.
            val rvChapterCourse = helper.getView<RecyclerView>(R.id.class_qbank_list_chapter_course)
            rvChapterCourse.layoutManager = LinearLayoutManager(mContext)
            val courseListAdapter = ClassCourseAdapter()
            rvChapterCourse.adapter = courseListAdapter
            // The lambdas read the listener fields when a tap happens, so listeners set after
            // binding still receive the events.
            courseListAdapter.setOnItemClickListener { adapter, view, position ->
                rvClickListener?.onRvClick(adapter as BaseQuickAdapter<ClassChapterBeam.CourseListBean, *>?, view, position)
            }

            courseListAdapter.setOnItemChildClickListener { adapter, view, position ->
                when(view.id){
                    R.id.class_qbank_list_exported_select_iv -> {
                        courseExportClickListener?.onCourseExportClick(adapter as BaseQuickAdapter<ClassChapterBeam.CourseListBean, *>?, view, position)
                    }
                }

            }

            courseListAdapter.setNewData(item.courseList)
        } else {
            helper.setGone(R.id.class_qbank_list_chapter_course, false)
                    .setVisible(R.id.class_qbank_list_chapter_vertical2, false)
                    .setImageResource(R.id.class_qbank_list_chapter_icon, R.drawable.class_qbank_list_add)
                    .setVisible(R.id.class_qbank_list_chapter_line, true)
        }
        // For example, with 5 chapters the row at position 4 is last (5 == 4 + 1) and hides its
        // line and connector unless selectedPosition is 4.
        if (data.size == helper.layoutPosition + 1 && selectedPosition != helper.layoutPosition) {
            helper.setVisible(R.id.class_qbank_list_chapter_line, false)
                    .setVisible(R.id.class_qbank_list_chapter_vertical2, false)
        }
    }

    /**
     * Inner so it can read the outer exportMode, and it uses the chapter layout with a dot icon
     * and a work count in place of the chapter icon.
     */
    inner class ClassCourseAdapter : BaseQuickAdapter<ClassChapterBeam.CourseListBean, BaseViewHolder>(R.layout.ai_class_chapter_item) {
        override fun convert(helper: BaseViewHolder, item: ClassChapterBeam.CourseListBean?) {
            helper.setImageResource(R.id.class_qbank_list_chapter_icon, R.drawable.ai_shape_course_dot)
                    .setText(R.id.class_qbank_list_chapter_name, item?.courseName)
                    .setText(R.id.class_qbank_list_chapter_num, item?.workNumber.toString())
                    .setVisible(R.id.class_qbank_list_chapter_vertical1, true)

            if (exportMode) {
                // Registers the icon for child clicks, which reach the handler set on this adapter
                // in the outer convert.
                helper.addOnClickListener(R.id.class_qbank_list_exported_select_iv)
                helper.setGone(R.id.class_qbank_list_exported_select_iv, true)
                if (item!!.isCheck) {
                    helper.setImageResource(R.id.class_qbank_list_exported_select_iv, R.drawable.class_qbank_list_check)
                } else {
                    helper.setImageResource(R.id.class_qbank_list_exported_select_iv, R.drawable.class_qbank_list_nocheck)
                }
            } else {
                helper.setGone(R.id.class_qbank_list_exported_select_iv, false)
            }
            helper.setImageResource(R.id.class_qbank_list_right_img, R.drawable.class_qbank_list_more)
            // Here data is this course adapter's own list, so only the last course of the open
            // chapter hides its lines.
            if (data.size == helper.layoutPosition + 1) {
                helper.setVisible(R.id.class_qbank_list_chapter_line, false)
                        .setVisible(R.id.class_qbank_list_chapter_vertical2, false)
            }
        }
    }
}
