package com.evdanix.qbank.view.answercard

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.answer.TitleTypeEntity

/**
 * The answer card: each part's titles by number. Title type 0 (answering) marks the answered
 * titles; type 1 (the report) marks the right ones green and the wrong ones red. A tap on a
 * number tells the listener.
 */
class QbankAnswerCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, titleEntity: TitleEntity?)
    }

    private var titleType = 0
    private var paperStatus = -1
    private var listener: OnItemClickListener? = null
    private var titleTypes: List<TitleTypeEntity>? = null

    init {
        orientation = VERTICAL
    }

    fun setAnswerCardTitleType(type: Int) {
        titleType = type
    }

    fun setPaperStatus(status: Int) {
        paperStatus = status
        build()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setCardDataTitle(titleTypes: List<TitleTypeEntity>?) {
        this.titleTypes = titleTypes
        build()
    }

    private fun build() {
        removeAllViews()
        var number = 0
        for (part in titleTypes ?: emptyList()) {
            addView(TextView(context).apply {
                text = part.typeName ?: ""
                setTextColor(Color.parseColor("#303133"))
            })
            val grid = GridLayout(context)
            grid.columnCount = 5
            for (title in part.titles) {
                number++
                val position = number
                grid.addView(TextView(context).apply {
                    text = position.toString()
                    gravity = Gravity.CENTER
                    setPadding(20, 20, 20, 20)
                    val answered = title.status != -1 || !title.userAnswers.isNullOrEmpty()
                    setTextColor(Color.WHITE)
                    setBackgroundColor(when {
                        titleType == 1 && title.status == 1 -> Color.parseColor("#27AE60")
                        titleType == 1 -> Color.parseColor("#E74C3C")
                        answered -> Color.parseColor("#2D7DFF")
                        else -> Color.parseColor("#909399")
                    })
                    isSelected = answered
                    setOnClickListener { listener?.onItemClick(it, position, title) }
                })
            }
            addView(grid)
        }
    }
}
