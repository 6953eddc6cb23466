package com.evdanix.qbank.view.richtext

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatTextView
import com.evdanix.qbank.bean.answer.TitleEntity
import java.util.regex.Pattern

/**
 * A title's text with blanks to fill ("___" or "（）"). Type 7 fills a blank by choosing one of the
 * title's options (TianKongXuanZeDialog), type 8 by writing it; every change tells the listener
 * all the blanks' answers. With the right answers given (analysis) each blank shows the user's
 * answer, green when right and red when wrong, followed by the right one.
 */
open class QbankTianKongTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        AppCompatTextView(context, attrs, defStyleAttr) {

    interface OnUserAnswerChangeListener {
        fun onUserAnswerChange(answers: List<String>)
    }

    private var answerChangeListener: OnUserAnswerChangeListener? = null

    fun setOnUserAnswerChangeListener(listener: OnUserAnswerChangeListener) {
        answerChangeListener = listener
    }

    /** The title's text; blanks are filled for types 7 and 8, and judged when isAnswer. */
    fun setContent(des: String, options: List<TitleEntity.OptionEntity>? = null, answers: List<String>? = null,
                   userAnswers: List<String>? = null, type: Int = 1, isAnswer: Boolean = false) {
        if (this is QbankRichTextView) {
            setRichText(des, options, userAnswers, if (isAnswer) answers else null, type, isAnswer)
        } else {
            text = des
        }
    }

    /** Sets the view up for rich text (links and images take taps). */
    fun initRichText() {
        movementMethod = android.text.method.LinkMovementMethod.getInstance()
    }

    /** The recite pages' name for setRichText. */
    fun showRichText(des: String, options: List<TitleEntity.OptionEntity>?, userAnswers: List<String>?,
                     rightAnswers: List<String>?, type: Int, isFromAnalys: Boolean) {
        if (this is QbankRichTextView) setRichText(des, options, userAnswers, rightAnswers, type, isFromAnalys) else text = des
    }

    fun setTianKongText(source: SpannableString, options: List<TitleEntity.OptionEntity>?, userAnswers: List<String>?,
                        rightAnswers: List<String>?, type: Int, isFromAnalys: Boolean) {
        val matcher = Pattern.compile("_{3,}|（\\s*）|\\(\\s*\\)").matcher(source)
        val answers = ArrayList<String>()
        val builder = SpannableStringBuilder()
        var last = 0
        var blank = 0
        while (matcher.find()) {
            builder.append(source.subSequence(last, matcher.start()))
            val index = blank++
            // A recite entry (type -100) shows its own answers in the blanks, or hides them.
            val user = (if (type == -100) rightAnswers else userAnswers)?.getOrNull(index) ?: ""
            answers.add(user)
            val start = builder.length
            builder.append(if (user.isEmpty()) "  ____  " else " $user ")
            val end = builder.length
            builder.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (rightAnswers != null && type != -100) {
                val right = rightAnswers.getOrNull(index) ?: ""
                val ok = right.trim() == user.trim()
                builder.setSpan(ForegroundColorSpan(if (ok) Color.parseColor("#27AE60") else Color.parseColor("#E74C3C")),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (!ok) builder.append("($right)")
            } else if (!isFromAnalys) {
                builder.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) = fillBlank(source, options, answers, index, type)
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            last = matcher.end()
        }
        builder.append(source.subSequence(last, source.length))
        text = builder
    }

    private fun fillBlank(source: SpannableString, options: List<TitleEntity.OptionEntity>?, answers: ArrayList<String>, index: Int, type: Int) {
        val apply = { value: String ->
            answers[index] = value
            answerChangeListener?.onUserAnswerChange(ArrayList(answers))
            setTianKongText(source, options, answers, null, type, false)
        }
        if (type == 7 && !options.isNullOrEmpty()) {
            val dialog = TianKongXuanZeDialog(context, options, answers)
            dialog.show()
            dialog.setOnItemClickListener(com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener { _, _, position ->
                apply(options[position].optionContent ?: "")
                dialog.dismiss()
            })
        } else {
            val input = EditText(context)
            input.setText(answers[index])
            AlertDialog.Builder(context).setView(input)
                    .setPositiveButton("确定") { _, _ -> apply(input.text.toString()) }
                    .setNegativeButton("取消", null)
                    .show()
        }
    }
}
