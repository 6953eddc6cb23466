package com.evdanix.qbank.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.utils.QbankMediaManager
import com.evdanix.qbank.view.richtext.QbankRichTextView

/** A title's analysis: the right answer, the user's answer and the explanation. */
class QbankAnalyzeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val answerText = TextView(context).apply { setTextColor(Color.parseColor("#303133")) }
    private val analysisText = QbankRichTextView(context)
    private var fragmentManager: FragmentManager? = null

    init {
        orientation = VERTICAL
        addView(answerText)
        addView(analysisText)
    }

    fun setData(title: TitleEntity, paperStatus: Int, paperId: Int, paperPosition: Int) {
        val right = title.answers?.joinToString("") ?: ""
        val user = title.userAnswers?.joinToString("") ?: ""
        answerText.text = if (title.typeModel == 1 || title.typeModel == 2 || title.typeModel == 3) {
            "正确答案：$right    你的答案：" + (if (user.isEmpty()) "未作答" else user)
        } else {
            "参考答案：$right"
        }
        analysisText.setRichText("解析：" + (title.analysis ?: ""))
    }

    fun setFragmentManager(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }

    fun stop() {
        QbankMediaManager.getInstance().pause()
    }
}
