/*
 * Shows a course's work report as a bottom dialog. One of three show methods stores the course
 * name, the page type and either a report entity or an AI info list, then shows the dialog.
 * onActivityCreated later reads those fields to fill the title and counts, and to choose between
 * the topic layout and the no-topic text. With page type 1 a ViewPager2 gets a PointInfoAdapter,
 * and when there is more than one page a one-time swipe guide animation runs, with its shown flag
 * kept through SpHelper. onDestroy cancels that animator.
 */
package com.evdanix.ai_class.dialog

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.evdanix.ai_class.R
import com.evdanix.ai_class.common.adapter.pager.PointInfoAdapter
import com.evdanix.ai_class.common.utils.sp.SpHelper
import com.evdanix.qbank_transfer.bean.AiInfoEntity
import com.evdanix.qbank_transfer.bean.ReportPopEntity
import com.evdanix.tool_core.base.BaseView
import com.evdanix.tool_core.helper.BaseDialogHelper
import com.evdanix.tool_core.helper.ClickHelper
import kotlin.math.roundToInt

class WorkReportDialog : BaseDialogHelper() {

    private var courseName: String? = null

    private var reportPopEntity: ReportPopEntity? = null

    private var aiInfoList: List<AiInfoEntity>? = null

    /**
     * Only the value 1 is tested; null or any other value takes the non-paged branches, which hide
     * the page number.
     */
    private var pageType: Int? = null

    /**
     * Kept as a field so onDestroy can stop an animation that is still running.
     */
    private var guideAnimator: ObjectAnimator? = null

    /**
     * The preferences name and the key that record whether the swipe guide has already played
     * once.
     */
    private val spName = "spname_openbook"
    private val showGuideKey = "isShowChapterReportGuide"

    companion object {
        /**
         * The dialog can be cancelled by back or by an outside touch, sits at the bottom, passes
         * 1.0f to setWidth, and uses the given style for its window animations.
         */
        fun create(): WorkReportDialog {
            val progressDialog = WorkReportDialog()
            progressDialog.setCanceledBack(true)
            progressDialog.setCanceledOnTouchOutside(true)
            progressDialog.setGravity(Gravity.BOTTOM)
            progressDialog.setWidth(1.0f)
            progressDialog.setAnimations(R.style.al_work_report_progressDialogAnim)
            return progressDialog
        }
    }
    override fun createView(
        context: Context?,
        inflater: LayoutInflater?,
        container: ViewGroup?
    ): View? {
        return inflater?.inflate(R.layout.ai_dialog_work_report, container, false)
    }

    /**
     * The fields are read here, not in the show methods, so they must be set before show and are
     * applied once the view exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ClickHelper.setOnClickListener(view?.findViewById<AppCompatImageView>(R.id.work_report_close), object : BaseView {
            override fun onClick(v: View) {
                dismiss()
            }

        })
        view?.findViewById<AppCompatTextView>(R.id.work_report_title)?.let { titleView ->
            titleView.text = courseName
        }
        // A local copy lets the compiler smart-cast the mutable field to non-null inside this
        // branch.
        val entity = reportPopEntity
        if (entity != null) {
            view?.findViewById<AppCompatTextView>(R.id.work_report_item_no_topic_tv)
                ?.let { noWorkView ->
                    noWorkView.visibility = View.GONE
                }
            view?.findViewById<ConstraintLayout>(R.id.work_report_item_no_topic_cl)
                ?.let { topicView ->
                    topicView.visibility = View.VISIBLE
                }
            view?.findViewById<AppCompatTextView>(R.id.work_report_item_right_num)
                ?.let { rightNumView ->
                    rightNumView.text = formatRate(entity.correct)
                }
            view?.findViewById<AppCompatTextView>(R.id.work_report_item_total_topic)
                ?.let { topicNumView ->
                    topicNumView.text = "共${entity.count}道试题，答对"
                }
            view?.findViewById<AppCompatTextView>(R.id.work_report_item_total_right)
                ?.let { topicRightNumView ->
                    topicRightNumView.text = entity.rightCount.toString()
                }
            // With page type 1 this branch requires pointInfos to be non-null, or the !! throws;
            // the guide only plays when there are at least two pages.
            if (pageType != null && pageType == 1) {
                val size = reportPopEntity?.pointInfos!!.size
                if (size > 1) {
                    val guidImg =
                        view?.findViewById<AppCompatImageView>(R.id.work_report_guide)!!
                    startGuideAnimation(guidImg)
                }
                view?.findViewById<ViewPager2>(R.id.work_report_vp)?.let { pager ->
                    pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {})
                    pager.adapter = PointInfoAdapter(entity.pointInfos, aiInfoList)
                }
            } else {
                // A single report has no pages, so the page indicator is hidden.
                view?.findViewById<AppCompatTextView>(R.id.work_report_page_num)
                    ?.let { pageNumView ->
                        pageNumView.visibility = View.GONE
                    }
            }
        } else {
            // With no report entity both inner branches show the no-topic text; only page type 1
            // also fills the pager.
            if (aiInfoList != null) {
                view?.findViewById<AppCompatTextView>(R.id.work_report_item_no_topic_tv)
                    ?.let { noWorkView ->
                        noWorkView.visibility = View.VISIBLE
                    }
                view?.findViewById<ConstraintLayout>(R.id.work_report_item_no_topic_cl)
                    ?.let { topicView ->
                        topicView.visibility = View.GONE
                    }
                if (pageType != null && pageType == 1) {
                    view?.findViewById<ViewPager2>(R.id.work_report_vp)?.let { pager ->
                        pager.registerOnPageChangeCallback(object :
                            ViewPager2.OnPageChangeCallback() {

                        })
                        // reportPopEntity is null on this path, so the adapter gets null point
                        // infos and builds its pages from aiInfoList alone.
                        pager.adapter = PointInfoAdapter(reportPopEntity?.pointInfos, aiInfoList)
                    }
                    // An exception from the !! unwraps, such as a missing guide view, is swallowed
                    // here, and the guide is simply not shown.
                    try {
                        if (aiInfoList?.size!! > 1) {
                            //显示翻页指引动画
                            val guidImg = view?.findViewById<AppCompatImageView>(R.id.work_report_guide)!!
                            startGuideAnimation(guidImg)
                        }
                    } catch (e: Exception) {
                    }

                } else {
                    view?.findViewById<AppCompatTextView>(R.id.work_report_item_no_topic_tv)
                        ?.let { noWorkView ->
                            noWorkView.visibility = View.VISIBLE
                        }
                    view?.findViewById<ConstraintLayout>(R.id.work_report_item_no_topic_cl)
                        ?.let { topicView ->
                            topicView.visibility = View.GONE
                        }
                    view?.findViewById<AppCompatTextView>(R.id.work_report_page_num)
                        ?.let { pageNumView ->
                            pageNumView.visibility = View.GONE
                        }
                }
            } else {
                // Neither a report nor an AI list was given, for example after showSimple on a new
                // instance.
                view?.findViewById<AppCompatTextView>(R.id.work_report_item_no_topic_tv)
                    ?.let { noWorkView ->
                        noWorkView.visibility = View.VISIBLE
                    }
                view?.findViewById<ConstraintLayout>(R.id.work_report_item_no_topic_cl)
                    ?.let { topicView ->
                        topicView.visibility = View.GONE
                    }
                view?.findViewById<AppCompatTextView>(R.id.work_report_page_num)
                    ?.let { pageNumView ->
                        pageNumView.visibility = View.GONE
                    }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops and drops the animator, which holds a reference to the guide view, once the
        // dialog is destroyed.
        guideAnimator?.removeAllListeners()
        guideAnimator?.cancel()
        guideAnimator = null
    }

    /**
     * The early return makes the guide play at most once per install: onAnimationStart writes the
     * flag, and onAnimationEnd hides the view again.
     */
    private fun startGuideAnimation(view: View) {
        val spHelper = SpHelper(activity, spName)
        if (spHelper.getBoolean(showGuideKey, false)) {
            return
        }
        // The four values are spread evenly over 2000 ms: about 667 ms sliding 200 px left, about
        // 667 ms back, then a rest at 0. repeatCount 1 plays it twice, so about 4000 ms after the
        // 500 ms delay.
        guideAnimator =
            ObjectAnimator.ofFloat(view, "translationX", 0.0f, -200.0f, 0.0f, 0.0f)?.apply {
                duration = 2000
                repeatCount = 1
                startDelay = 500
                start()
            }
        guideAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                view.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                view.visibility = View.VISIBLE
                spHelper.putBoolean(showGuideKey, true)
            }

        })
    }

    /**
     * Clamps a percentage so that a nonzero rate never shows as 0 and a rate below 100 never shows
     * as 100. Examples: 0.4 gives "1", 50.5 rounds to "51", 98.7 gives "99", and 100.2 gives
     * "100". The empty else is reached only for NaN.
     */
    private fun formatRate(rate: Double): String {
        return when {
            rate <= 0 -> {
                "0"
            }
            rate > 0 && rate < 1.5 -> {
                "1"
            }
            rate >= 1.5 && rate < 98.5 -> {
                "${rate.roundToInt()}"
            }
            rate >= 98.5 && rate < 100.0 -> {
                "99"
            }
            rate >= 100 -> {
                "100"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Leaves aiInfoList unchanged. A value left by an earlier call on the same instance therefore
     * stays, although the report branch in onActivityCreated takes precedence.
     */
    fun showWithReport(
        courseName: String,
        ReportPopEntity: ReportPopEntity,
        pageType: Int,
        fragmentManager: FragmentManager,
        s: String
    ) {
        this.courseName = courseName
        this.pageType = pageType
        this.reportPopEntity = ReportPopEntity
        showDialog(fragmentManager, s)
    }

    /**
     * A null aiList makes onActivityCreated show only the no-topic text.
     */
    fun showWithAiInfos(courseName: String, aiList: List<AiInfoEntity>?, pageType: Int, fragmentManager: FragmentManager, s: String) {
        this.courseName = courseName
        this.pageType = pageType
        this.aiInfoList = aiList
        showDialog(fragmentManager, s)
    }

    /**
     * Sets neither data field, so unless earlier calls filled them, the dialog shows only the
     * title and the no-topic text.
     */
    fun showSimple(courseName: String, pageType: Int, fragmentManager: FragmentManager, s: String) {
        this.courseName = courseName
        this.pageType = pageType
        showDialog(fragmentManager, s)
    }

    /**
     * The tag is passed straight to show, so it is the fragment tag the manager uses for this
     * dialog.
     */
    private fun showDialog(fragmentManager: FragmentManager, tag: String) {
        show(fragmentManager, tag)
    }
}
