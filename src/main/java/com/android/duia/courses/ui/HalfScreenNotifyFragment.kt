/*
 * Shows a bottom sheet that walks through suggested courses one at a time and lets the user buy,
 * claim for free or enter class for the shown course. The suggestions live in the shared companion
 * list, which loadSuggestions fills through SuggestionConsumer before show is called, since show
 * does nothing while that list is empty. The index field picks the current entry, and
 * renderSuggestion draws it into the view. Button taps either request payment through
 * PayViewModel, whose result re-enables the buttons and marks the item bought, or send local
 * broadcasts and dismiss the sheet.
 */
package com.android.duia.courses.ui

import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.android.duia.courses.R
import com.android.duia.courses.model.CourseConsultAction
import com.android.duia.courses.model.CourseEventType
import com.android.duia.courses.model.CourseItem
import com.android.duia.courses.model.PayResult
import com.android.duia.courses.model.PayStatus
import com.android.duia.courses.net.api.CourseHelper
import com.android.duia.courses.utils.CourseAnalytics
import com.android.duia.courses.utils.ImageUrls
import com.android.duia.courses.viewmodel.PayViewModel
import com.evdanix.frame.SkuHelper
import com.evdanix.module_frame.ai_class.AiClassFrameHelper
import com.evdanix.module_frame.ai_class.ClassListBean
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Date

/**
 * Each instance reads and writes the companion list, so two sheets alive at once would see the
 * same entries.
 */
class HalfScreenNotifyFragment : BottomSheetDialogFragment() {

    /**
     * Position in suggestData of the course on screen; it starts at 0, only the next button raises
     * it, and nothing resets it when the list is refilled.
     */
    private var index = 0
    private lateinit var payViewModel: PayViewModel

    companion object {
        /**
         * Filled by SuggestionConsumer, read by every render and click handler through index, and
         * emptied in onDestroy, so a new fetch is needed before the next show.
         */
        val suggestData = arrayListOf<CourseItem>()
        // true: courses the user already has are filtered out of suggestData
        var classesLoaded = false
    }

    /**
     * Clearing here means a later show call does nothing until loadSuggestions has run again.
     */
    override fun onDestroy() {
        super.onDestroy()
        suggestData.clear()
    }

    /**
     * Passed to SuggestionConsumer; onLoaded runs after any successful response, even one with no
     * data, and onFailed only on a request error.
     */
    interface Callback2 {
        fun onLoaded()
        fun onFailed()
    }

    /**
     * When classesLoaded is true, the class list is fetched first, so courses the user already has
     * can be filtered out; otherwise the suggestions are requested with no filter.
     */
    fun loadSuggestions(callback: Callback2?) {
        if (classesLoaded) {
            // Every failure path passes null, so a failed class-list fetch still loads
            // suggestions, only unfiltered.
            AiClassFrameHelper.getClassListByNet(object : MVPModelCallbacks<Any?>{
                override fun onError(e: Throwable?) {
                    fetchSuggestions(null, callback)
                }

                override fun onSuccess(data: Any?) {
                    val classList: List<ClassListBean>? = AiClassFrameHelper.getClassList()
                    if (classList != null) {
                        // Only entries whose courseType is 1 add their classTypeId to the filter
                        // set; entries with any other courseType never remove a suggestion.
                        val set =
                            classList.filter { it.courseType == 1 }.map { it.classTypeId }.toSet()
                        fetchSuggestions(set, callback)
                    } else {
                        fetchSuggestions(null, callback)
                    }
                }

                override fun onException(ex: BaseModel<*>?) {
                    fetchSuggestions(null, callback)
                }

            })
        } else {
            fetchSuggestions(null, callback)
        }
    }

    /**
     * The request runs on the io scheduler and delivers on the main thread. On error only
     * callback.onFailed() runs, and suggestData keeps whatever it held before.
     */
    private fun fetchSuggestions(set: Set<Int>?, callback: Callback2?) {

        CourseHelper.makeRequest().getSuggestCourses(SkuHelper.skuId(context).toInt(), 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SuggestionConsumer(set, callback), Consumer<Throwable> { callback?.onFailed() })
            .isDisposed
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.ssx_course_fragment_half_screen_notify,
            container
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, and bindClickListeners needs it already set,
        // so this line must come before that call.
        payViewModel = ViewModelProvider(this).get(PayViewModel::class.java)
        layoutSpecialItem()
        bindClickListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate
        // rather than in onViewCreated.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    /**
     * With classesLoaded true, the current entry is drawn straight away; otherwise the class list
     * is fetched so the bought flags can be refreshed before drawing.
     */
    override fun onResume() {
        super.onResume()
        if (classesLoaded) {
            renderSuggestion(suggestData[index])
        } else {
            AiClassFrameHelper.getClassListByNet(object : MVPModelCallbacks<Any?>{
                override fun onError(e: Throwable?) {
                    renderIfShown()
                }

                override fun onSuccess(data: Any?) {
                    val classList: List<ClassListBean>? = AiClassFrameHelper.getClassList()
                    if (classList != null) {
                        val set =
                            classList.filter { it.courseType == 1 }.map { it.classTypeId }.toSet()
                        // The bought flag is set from the class list on every resume, so a course
                        // bought elsewhere shows the enter-class label, and one no longer in the
                        // list shows the buy label again.
                        suggestData.forEach { // 重新标记已报名课程
                            it.isBought = set.contains(it.classTypeId)
                        }
                        renderIfShown()
                    } else {
                        renderIfShown()
                    }
                }

                override fun onException(ex: BaseModel<*>?) {
                    renderIfShown()
                }

            })
        }
    }

    /**
     * Calls made while suggestData is empty are ignored without any error, so callers must wait
     * for Callback2.onLoaded.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (suggestData.isNotEmpty()) {
            super.show(manager, tag)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The class-list callback can arrive after the view is gone or after the list has shrunk; both
     * checks stop requireView and the list lookup from throwing there.
     */
    private fun renderIfShown() {
        if (view != null && index < suggestData.size) renderSuggestion(suggestData[index])
    }

    private fun bindClickListeners() {
        requireView().findViewById<TextView>(R.id.ssx_course_tv_dialog_notify_next)
            .setOnClickListener {
                // With 3 suggestions and index 2, the tap shows a toast instead of moving on; the
                // event is tracked either way.
                if (index < suggestData.size - 1) {
                    index ++
                    renderSuggestion(suggestData[index])
                } else {
                    Toast.makeText(requireContext(), "暂时没有了~", Toast.LENGTH_SHORT).show()
                }
                CourseAnalytics.track(context, "Course_next_button")
            }
        requireView().findViewById<TextView>(R.id.ssx_course_tv_dialog_notify_jump2pay)
            .setOnClickListener {
                // A bought course skips payment and goes to checkAndJumpToClass, which also closes
                // the sheet.
                if (suggestData[index].isBought) { // 进班学习
                    checkAndJumpToClass(suggestData[index])
                    CourseAnalytics.track(context, "Start_lesson_button")
                    return@setOnClickListener
                }
                CourseAnalytics.track(context, "Course_confirm_purchase_button")
                // All four conditions must hold (type 0, category 7, expireTime already in the
                // past, state 2) for the free-claim path; price plays no part here, so a course
                // priced 0 that fails one check still goes to the pay-detail broadcast.
                val isFreeBooks = suggestData[index].type == 0 && suggestData[index].category == 7
                        && suggestData[index].expireTime < System.currentTimeMillis() && suggestData[index].state == 2
                if (isFreeBooks) {
                    // A new request starts when there is no earlier disposable or the earlier one
                    // is disposed; while a request is still running, the tap does nothing. Both
                    // buttons stay disabled until the payResult observer enables them.
                    payViewModel.disposable?.run {
                        if (isDisposed){
                            requireView().findViewById<TextView>(R.id.ssx_course_tv_dialog_notify_jump2pay).isEnabled = false
                            requireView().findViewById<TextView>(R.id.ssx_course_tv_dialog_notify_next).isEnabled = false
                            payViewModel.requestPay(suggestData[index].id)
                            broadcastConsultAction(CourseConsultAction.HALF_FREE)
                        }
                    } ?: run {
                        requireView().findViewById<TextView>(R.id.ssx_course_tv_dialog_notify_jump2pay).isEnabled = false
                        requireView().findViewById<TextView>(R.id.ssx_course_tv_dialog_notify_next).isEnabled = false
                        payViewModel.requestPay(suggestData[index].id)
                        broadcastConsultAction(CourseConsultAction.HALF_FREE)
                    }
                } else {
                    // Paid courses are handed to a receiver of the local "COURSE_ACTION"
                    // broadcast, with the course id and the pay-detail event type in the bundle,
                    // and the sheet then closes.
                    Intent("COURSE_ACTION").also {action->
                        action.putExtra("COURSE_BUNDLE_NAME", Bundle().also {
                            it.putInt("COURSE_JUMP_DETAIL", suggestData[index].id)
                            it.putBoolean("COURSE_TYPE", true)
                            it.putInt("COURSE_EVENT_TYPE", CourseEventType.PAY_DETAIL.type)
                        })
                        context?.run {
                            LocalBroadcastManager.getInstance(this).sendBroadcast(action)
                        }
                    }
                    broadcastConsultAction(CourseConsultAction.HALF_PAY)
                    dismiss()
                }
            }
        // A tap on the card body sends the same pay-detail broadcast without the consult
        // broadcast; the sheet closes only when a context was available to send it.
        requireView().findViewById<FrameLayout>(R.id.ssx_course_fl_dialog_content)
            .setOnClickListener {
                Intent("COURSE_ACTION").also { action ->
                    action.putExtra("COURSE_BUNDLE_NAME", Bundle().also {
                        it.putBoolean("COURSE_TYPE", true)
                        it.putInt("COURSE_JUMP_DETAIL", suggestData[index].id)
                        it.putInt("COURSE_EVENT_TYPE", CourseEventType.PAY_DETAIL.type)
                    })
                    context?.run {
                        LocalBroadcastManager.getInstance(this).sendBroadcast(action)
                        dismiss()
                    }
                }
            }
        // The observer is bound to the view lifecycle, so results that arrive after the view is
        // destroyed are not delivered here.
        payViewModel.payResult.observe(viewLifecycleOwner, Observer<PayResult> {
            requireView().findViewById<TextView>(R.id.ssx_course_tv_dialog_notify_jump2pay).isEnabled = true
            requireView().findViewById<TextView>(R.id.ssx_course_tv_dialog_notify_next).isEnabled = true
            when(it.status) {
                PayStatus.SUCCESS -> {  // 支付成功
                    Toast.makeText(context,"报名成功!",Toast.LENGTH_SHORT).show()
                    // Marking the item bought sends the next tap on this button down the
                    // enter-class branch, and renders the same label if the user pages back to
                    // this course.
                    suggestData[index].isBought = true
                    requireView().findViewById<TextView>(R.id.ssx_course_tv_dialog_notify_jump2pay)
                        .setBackgroundResource(R.drawable.ssx_course_black_bg)
                    requireView().findViewById<TextView>(R.id.ssx_course_tv_dialog_notify_jump2pay).text =
                        "进班学习"
                }
                else -> {
                    Toast.makeText(context,it.message, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * Reuses a shared course-item layout: it hides its action image, moves the real price from
     * baseline alignment to vertical centring on the first avatar, and ends the struck-through
     * price at the title's right edge.
     */
    private fun layoutSpecialItem() {
        requireView().findViewById<ImageView>(R.id.ssx_course_iv_item_special_action).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.ssx_course_v_item_special_price_real).run {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.topToTop = requireView().findViewById<ImageView>(R.id.ssx_course_iv_item_special_teacher_avatar).id
            params.bottomToBottom = requireView().findViewById<ImageView>(R.id.ssx_course_iv_item_special_teacher_avatar).id
            // -1 is ConstraintLayout's unset value, which drops the baseline constraint so the top
            // and bottom constraints decide the position.
            params.baselineToBaseline = -1
            layoutParams = params
        }
        requireView().findViewById<TextView>(R.id.ssx_course_v_item_special_price).run {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.rightToRight = requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_title).id
            layoutParams = params
        }
    }

    /**
     * Fills every field of the card from one CourseItem; each branch sets visibility both ways,
     * because the same views are reused when the user pages to the next course.
     */
    private fun renderSuggestion(data: CourseItem) {
        requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_title).text = data.title
        requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_subscribe_num).text = "${data.subscribeNum}人购买"
        // Whole prices drop their fraction: 9.0 shows as "¥9", while 9.5 shows as "¥9.5".
        requireView().findViewById<TextView>(R.id.ssx_course_v_item_special_price_real).text = if (data.price - data.price.toInt() == 0f) "¥${data.price.toInt()}" else "¥${data.price}"
        val price = "¥${if (data.originalPrice - data.originalPrice.toInt() == 0f) data.originalPrice.toInt() else data.originalPrice}"
        val spannableStringBuilder = SpannableStringBuilder(price)
        val delSpan = StrikethroughSpan()
        // The struck-through original price is hidden only when the two floats are exactly equal.
        requireView().findViewById<TextView>(R.id.ssx_course_v_item_special_price).visibility = if (data.price == data.originalPrice) View.GONE else View.VISIBLE
        if (data.isBought) {
            requireView().findViewById<TextView>(R.id.ssx_course_tv_dialog_notify_jump2pay)
                .apply {
                    setBackgroundResource(R.drawable.ssx_course_black_bg)
                    text = "进班学习"
                }
        } else if (!data.isBought) {
            requireView().findViewById<TextView>(R.id.ssx_course_tv_dialog_notify_jump2pay)
                .apply {
                    setBackgroundResource(R.drawable.ssx_course_orange_bg)
                    if (data.price == 0f) {
                        text = "免费领取"
                    } else {
                        text = "立即购买"
                    }
                }
        }
        // The strike-through covers the whole text, from index 0 up to its length, currency sign
        // included.
        spannableStringBuilder.setSpan(delSpan, 0, price.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        requireView().findViewById<TextView>(R.id.ssx_course_v_item_special_price)
            .text = spannableStringBuilder
        // The date is read in the device's default time zone, and the status shows the start date
        // only while the start time is still ahead.
        if (System.currentTimeMillis() < data.startTime) {
            val calendar = Calendar.getInstance().also { calendar ->
                calendar.time = Date(data.startTime)
            }
            // Numbers below 10 get a leading zero: period 5 gives "05", and a Calendar.MONTH of 2
            // becomes 3 and then "03".
            val period = if (data.period >= 10) data.period else "0${data.period}"
            val month = if (calendar.get(Calendar.MONTH) + 1 >= 10) calendar.get(Calendar.MONTH) + 1 else "0${calendar.get(Calendar.MONTH) + 1}"
            val day = if (calendar.get(Calendar.DAY_OF_MONTH) >= 10) calendar.get(Calendar.DAY_OF_MONTH) else "0${calendar.get(Calendar.DAY_OF_MONTH)}"
            requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_status).text = "第${period}期即将开课，${month}月${day}日"
        } else {
            requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_status).text = "课程进行中"
        }
        // Up to three teacher slots are filled; with four or more teachers only the first three
        // appear, and with none all six views are hidden.
        data.teachers?.also { teachers ->
            when(teachers.size) {
                0 -> {
                    requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name1).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name2).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.ssx_course_iv_item_special_teacher_avatar).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.ssx_course_iv_item_special_teacher_avatar1).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.ssx_course_iv_item_special_teacher_avatar2).visibility = View.GONE
                }
                1 -> {
                    requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name).text = data.teachers!![0].name ?: "示例课堂老师"
                    requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name1).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name2).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.ssx_course_iv_item_special_teacher_avatar).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.ssx_course_iv_item_special_teacher_avatar1).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.ssx_course_iv_item_special_teacher_avatar2).visibility = View.GONE
                    requireView().findViewById<SimpleDraweeView>(R.id.ssx_course_iv_item_special_teacher_avatar).setImageURI(ImageUrls.toUri(teachers[0].avatar))
                }
                2 -> {
                    requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name).text = data.teachers!![0].name ?: "示例课堂老师"
                    requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name1).text = data.teachers!![1].name ?: "示例课堂老师"
                    requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name1).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name2).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.ssx_course_iv_item_special_teacher_avatar).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.ssx_course_iv_item_special_teacher_avatar1).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.ssx_course_iv_item_special_teacher_avatar2).visibility = View.GONE
                    requireView().findViewById<SimpleDraweeView>(R.id.ssx_course_iv_item_special_teacher_avatar).setImageURI(ImageUrls.toUri(teachers[0].avatar))
                    requireView().findViewById<SimpleDraweeView>(R.id.ssx_course_iv_item_special_teacher_avatar1).setImageURI(ImageUrls.toUri(teachers[1].avatar))
                }
                else -> {
                    requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name).text = data.teachers!![0].name ?: "示例课堂老师"
                    requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name1).text = data.teachers!![1].name ?: "示例课堂老师"
                    requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name2).text = data.teachers!![2].name ?: "示例课堂老师"
                    requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name1).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name2).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.ssx_course_iv_item_special_teacher_avatar).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.ssx_course_iv_item_special_teacher_avatar1).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.ssx_course_iv_item_special_teacher_avatar2).visibility = View.VISIBLE
                    requireView().findViewById<SimpleDraweeView>(R.id.ssx_course_iv_item_special_teacher_avatar).setImageURI(ImageUrls.toUri(teachers[0].avatar))
                    requireView().findViewById<SimpleDraweeView>(R.id.ssx_course_iv_item_special_teacher_avatar1).setImageURI(ImageUrls.toUri(teachers[1].avatar))
                    requireView().findViewById<SimpleDraweeView>(R.id.ssx_course_iv_item_special_teacher_avatar2).setImageURI(ImageUrls.toUri(teachers[2].avatar))
                }
            }

        }?: run {
            // A null teacher list is replaced with an empty one on the item itself, so later
            // renders of the same entry take the size-0 branch.
            data.teachers = arrayListOf()
            requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name1).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.ssx_course_tv_item_special_teacher_name2).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ssx_course_iv_item_special_teacher_avatar).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ssx_course_iv_item_special_teacher_avatar1).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ssx_course_iv_item_special_teacher_avatar2).visibility = View.GONE
        }
    }

    /**
     * Sends the consult action type in a bundle on the local "COURSE_CONSULT_ACTION" broadcast;
     * nothing is sent once the fragment has no context.
     */
    private fun broadcastConsultAction(consultAction: CourseConsultAction) {
        Intent("COURSE_CONSULT_ACTION").also {
            it.putExtra("COURSE_BUNDLE_NAME", Bundle().also {
                it.putInt("COURSE_CONSULT_ACTION", consultAction.type)
            })
            context?.run { LocalBroadcastManager.getInstance(this).sendBroadcast(it) }
        }
    }

    /**
     * The sheet is dismissed before the class list arrives, which is why JumpToClassCallback
     * receives the context directly rather than reading it from the fragment later.
     */
    private fun checkAndJumpToClass(item: CourseItem) {
        // 1.获取可进班及班期信息
        // 2.比对班期信息，调转
        dismiss()
        context?.let {
            AiClassFrameHelper.getClassListByNet(JumpToClassCallback(it, this@HalfScreenNotifyFragment, item))
        }

    }

    /**
     * Every dismissal runs through here, including those from the pay, card and enter-class taps,
     * so the close event is tracked for each of them.
     */
    override fun dismiss() {
        super.dismiss()
        CourseAnalytics.track(context, "Course_close_the_pop_up")
    }
}
