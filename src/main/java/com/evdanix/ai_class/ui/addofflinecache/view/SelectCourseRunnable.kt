/*
 * Refreshes the fragment's list adapter. Then, if its courseware dialog is attached and the course
 * list is non-empty, it hands the dialog the course whose courseId matches the dialog's own.
 */
package com.evdanix.ai_class.ui.addofflinecache.view

import com.evdanix.ai_class.entity.CourseBean
import com.evdanix.tool_core.utils.StringUtils2

import java.util.ArrayList

internal class SelectCourseRunnable(private val courses: ArrayList<CourseBean>?
                                    , private val fragment: VideoPdfCacheFragment) : Runnable {
    override fun run() {
        fragment.adapter!!.notifyDataSetChanged()
        if (fragment.coursewareDialog?.isAdded == true && StringUtils2.isNotEmpty(courses)) {
            courses!!.forEach {
                if (fragment.coursewareDialog!!.course.courseId == it.courseId) {
                    fragment.coursewareDialog!!.updateCourse(it)
                    // Returning here means only the first match is used, so later entries with the
                    // same courseId are ignored.
                    return
                }
            }
        }
    }
}
