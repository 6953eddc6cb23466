/*
 * A RecyclerView adapter that lists choice strings as centred TextViews. Only the first entry of
 * each answer list is kept, and every setter redraws the whole list. Choices are matched by string
 * equality, so equal choices are coloured alike.
 */
package com.evdanix.qbank.adpater

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Paragraph matching (typeModel 9): the paragraphs to choose from, one cell each. A tap chooses
 * the paragraph and tells the listener; in analysis the right one is green and a wrong choice red.
 */
class QbankDlppAdapter : RecyclerView.Adapter<QbankDlppAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private var items: List<String> = emptyList()
    private var userAnswer: String? = null
    private var rightAnswer: String? = null
    private var analysis = false
    private var finishListener: ((String) -> Unit)? = null

    fun setNewData(data: List<String>?) {
        items = data ?: emptyList()
        notifyDataSetChanged()
    }

    fun setAnswers(userAnswers: List<String>?, answers: List<String>?) {
        userAnswer = userAnswers?.firstOrNull()
        rightAnswer = answers?.firstOrNull()
        notifyDataSetChanged()
    }

    fun setAnalysisMode(analysis: Boolean) {
        this.analysis = analysis
        notifyDataSetChanged()
    }

    fun setOnAnswerFinishListener(listener: (String) -> Unit) {
        finishListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(parent.context)
        text.gravity = Gravity.CENTER
        text.setPadding(8, 16, 8, 16)
        return Holder(text)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.text.text = item
        // Order matters: in analysis, a right answer the user also picked shows green, not red.
        // Outside analysis, only the user's pick is blue.
        holder.text.setTextColor(when {
            analysis && item == rightAnswer -> Color.parseColor("#27AE60")
            analysis && item == userAnswer -> Color.parseColor("#E74C3C")
            item == userAnswer -> Color.parseColor("#2D7DFF")
            else -> Color.parseColor("#303133")
        })
        // In analysis the click listener is cleared, so a reviewed choice can't be tapped. A tap
        // only reports the text; the colour changes after setAnswers brings the answer back.
        holder.text.setOnClickListener(if (analysis) null else android.view.View.OnClickListener { finishListener?.invoke(item) })
    }
}
