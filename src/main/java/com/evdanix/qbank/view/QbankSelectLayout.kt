package com.evdanix.qbank.view

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.utils.AnswerUtils

/**
 * The answer area of a title. Choice titles (typeModel 1 single, 2 multiple, 3 true/false) show
 * their options: a tap chooses one (in practice, paperId 1, a single or true/false choice is
 * judged at once: status 1 right, 0 wrong; otherwise it is 5, answered); a multiple choice
 * toggles the option. Other titles take a written answer. In analysis the options show the right
 * answers and the user's wrong ones, and nothing can be chosen.
 */
class QbankSelectLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val et = EditText(context)
    private var title: TitleEntity? = null
    private var answerClick: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        et.hint = "请输入答案"
        et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val current = title ?: return
                if (!et.isEnabled || isChoice(current)) return
                current.userAnswers = if (s.isNullOrEmpty()) null else listOf(s.toString())
                if (s.isNullOrEmpty()) {
                    if (current.status == 5) current.status = -1
                } else if (current.status == -1) current.status = 5
            }
        })
    }

    private fun isChoice(title: TitleEntity) = title.typeModel == 1 || title.typeModel == 2 || title.typeModel == 3

    fun setOnAnswerClickLis(listener: () -> Unit) {
        answerClick = listener
    }

    @JvmOverloads
    fun setData(title: TitleEntity, paperId: Int, analysis: Boolean, editable: Boolean = true) {
        this.title = title
        removeAllViews()
        if (!isChoice(title)) {
            et.setText(title.userAnswers?.firstOrNull() ?: "")
            et.isEnabled = !analysis && editable
            addView(et)
            return
        }
        for (option in title.options ?: emptyList()) {
            val sort = option.sortStr ?: ""
            val chosen = title.userAnswers?.contains(sort) == true
            val right = title.answers?.contains(sort) == true
            val row = TextView(context)
            row.text = sort + ". " + (option.optionContent ?: "")
            row.setPadding(24, 24, 24, 24)
            row.tag = sort
            row.setTextColor(when {
                analysis && right -> Color.parseColor("#27AE60")
                analysis && chosen -> Color.parseColor("#E74C3C")
                chosen -> Color.parseColor("#2D7DFF")
                else -> Color.parseColor("#303133")
            })
            row.isSelected = chosen
            if (!analysis) {
                row.setOnClickListener { choose(title, paperId, sort) }
            }
            addView(row)
        }
    }

    private fun choose(title: TitleEntity, paperId: Int, sort: String) {
        if (title.typeModel == 2) {
            val answers = ArrayList(title.userAnswers ?: emptyList())
            if (!answers.remove(sort)) answers.add(sort)
            title.userAnswers = if (answers.isEmpty()) null else answers
            title.status = if (answers.isEmpty()) -1 else 5
            setData(title, paperId, false)
            return
        }
        title.userAnswers = listOf(sort)
        title.status = if (paperId == 1) {
            if (AnswerUtils.isSameAnswer(title.answers, title.userAnswers)) 1 else 0
        } else 5
        setData(title, paperId, false)
        answerClick?.invoke()
    }

    fun setEditState(enabled: Boolean) {
        et.isEnabled = enabled
    }

    fun setEtFocus(focus: Boolean) {
        if (focus) et.requestFocus() else et.clearFocus()
    }

    fun getEt(): EditText = et
}
