/*
 * Shows a course's study record as a bottom sheet. create() configures the dialog, showCourse()
 * stores the course and the recordOnly flag and then shows it, and onActivityCreated() copies the
 * stored CourseBean into the layout. Millisecond durations become whole minutes, and anything over
 * 999 shows as "999+". Three rows are filled: the first from watchProgress/watchTime, the second
 * from the lWatch values, and the third from the rWatch values or, for old data, from
 * watchProgress/watchTime.
 */
package com.evdanix.ai_class.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.evdanix.ai_class.R
import com.evdanix.ai_class.entity.CourseBean
import com.evdanix.tool_core.base.BaseView
import com.evdanix.tool_core.helper.BaseDialogHelper
import com.evdanix.tool_core.helper.ClickHelper
import com.evdanix.tool_core.utils.StringUtils2
import kotlinx.android.synthetic.main.ai_dialog_main_study_reocrd.*

class MainStudyRecordDialog : BaseDialogHelper() {

    // Set by showCourse() and read only in onActivityCreated(). If the dialog is shown without it,
    // the title is set to null and the null-safe chains skip the other fields.
    private var course: CourseBean? = null

    // When true, the second and third rows are hidden and the old-data branch is never taken, so
    // the third row always takes the rWatch values.
    private var recordOnly = false

    companion object MainStudyRecordDialogFactory {
        fun create(): MainStudyRecordDialog {
            val dialog = MainStudyRecordDialog()
            dialog.setCanceledBack(true)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setGravity(Gravity.BOTTOM)
            dialog.setWidth(1f)
            dialog.setAnimations(R.style.al_work_report_progressDialogAnim)
            return dialog
        }
    }

    override fun createView(
        context: Context?,
        inflater: LayoutInflater?,
        container: ViewGroup?
    ): View? {
        return inflater?.inflate(R.layout.ai_dialog_main_study_reocrd, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        ClickHelper.bindClick(main_study_recpord_close, object : BaseView {
            override fun onClick(v: View?) {
                dismiss()
            }
        })

        main_study_recpord_title?.apply {
            this.text = course?.courseName
        }
//        main_study_record_totle_time 有课时就全部显示课时
        if (course?.videoTime != null && (course?.videoTime?.toInt() ?: 0) > 0) {
            // videoTime is treated as milliseconds, so 150000 / 1000 / 60 = 2 minutes with integer
            // division. The same total goes into all three rows.
            course?.videoTime?.apply {
                var time = this.toInt() / 1000 / 60
                if (time < 0) {
                    time = 0
                }

                main_study_record_totle_time.text =
                    if (time > 999) "999+" else time.toString()

                main_study_record_totle_time2.text =
                    if (time > 999) "999+" else time.toString()

                main_study_record_totle_time3.text =
                    if (time > 999) "999+" else time.toString()
            }
        } else {
            // This is the fallback when videoTime is missing or not positive. The minutes are the
            // text before the first colon, so "45:30" gives 45, and a string with no colon is
            // parsed whole. An empty string leaves 0.
            course?.videoLength?.apply {
                var time = 0
                if (!TextUtils.isEmpty(this)) {
                    time =
                        (course?.videoLength!!.substringBefore(":"))
                            .toInt()
                }
                main_study_record_totle_time.text =
                        if (time > 999) "999+" else time.toString()

                main_study_record_totle_time2.text =
                        if (time > 999) "999+" else time.toString()

                main_study_record_totle_time3.text =
                        if (time > 999) "999+" else time.toString()
            }
        }


        run {
            // INVISIBLE keeps the hidden rows' space, so the layout keeps its shape. The run block
            // still fills the third row's views from the rWatch values afterwards.
            if (recordOnly) {
                (main_study_record_cl3 as ViewGroup?)?.visibility = View.INVISIBLE
                (main_study_record_cl2 as ViewGroup?)?.visibility = View.INVISIBLE
                main_study_record_tv1?.text = "学习记录"
            } else {
                // The extension equals is false on a null status. For old data ("1"), the hint
                // appears only when type is 1 and a lectureId is present.
                if (course?.oldDataStatus.equals("1")) {
                    if (course?.type == 1) {
                        if (course?.lectureId != null) {
                            main_study_record_hint.visibility = View.VISIBLE
                        }
                    }


                    course?.watchProgress?.apply {
                        // A progress string that is not numeric is shown as 0 and is never parsed.
                        main_study_record_progress3.progress = if (StringUtils2.isNumeric(
                                this
                            )
                        ) this.toInt() else 0
                    }
                    course?.watchTime?.apply {
                        var time = this.toInt() / 1000 / 60
                        if (time < 0) {
                            time = 0
                        }
                        main_study_record_look_time3.text =
                            if (time > 999) "999+" else time.toString()
                    }

                    // old data skips the rWatch values but still fills the rows below
                    return@run
                }
            }

            // Only reached for new data or in record-only mode.
            course?.rWatchPercentage?.apply {
                main_study_record_progress3.progress = if (StringUtils2.isNumeric(
                        this
                    )
                ) this.toInt() else 0
            }

            course?.rWatchTime?.apply {
                var time = this.toInt() / 1000 / 60
                if (time < 0) {
                    time = 0
                }
                main_study_record_look_time3.text =
                    if (time > 999) "999+" else time.toString()
            }
        }

        // Runs in every case after the run block, filling the first row. The lWatch values below
        // fill the second row.
        course?.watchProgress?.apply {
            main_study_record_progress.progress = if (StringUtils2.isNumeric(
                    this
                )
            ) this.toInt() else 0
        }

        course?.watchTime?.apply {
            var time = this.toInt() / 1000 / 60
            if (time < 0) {
                time = 0
            }
            main_study_record_look_time.text = if (time > 999) "999+" else time.toString()
        }

        course?.lWatchPercentage?.apply {
            main_study_record_progress2.progress = if (StringUtils2.isNumeric(
                    this
                )
            ) this.toInt() else 0
        }

        course?.lWatchTime?.apply {
            var time = this.toInt() / 1000 / 60
            if (time < 0) {
                time = 0
            }
            main_study_record_look_time2.text =
                    if (time > 999) "999+" else time.toString()
        }
    }

    // Both fields must be set before show(), because onActivityCreated() reads them when the view
    // is built. s is passed straight to show() along with the manager.
    fun showCourse(course: CourseBean, recordOnly: Boolean, fragmentManager: FragmentManager, s: String) {
        this.course = course
        this.recordOnly = recordOnly

        show(fragmentManager, s)

    }


    override fun onDestroyView() {
        super.onDestroyView()

    }


}
