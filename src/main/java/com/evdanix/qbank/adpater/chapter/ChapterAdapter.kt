package com.evdanix.qbank.adpater.chapter

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.adpater.QbankRowHolder
import com.evdanix.qbank.api.ExerciseLauncher
import com.evdanix.qbank.bean.chapter.ChapterPaperEntity
import com.evdanix.qbank.bean.chapter.TestChapterEntity
import com.evdanix.qbank.listener.ChapterItemClickListener

/**
 * The chapters; a tapped chapter is told to the listener and opens, showing under it the papers
 * set later through [papers]. Tapping it again closes it. A tapped paper opens its answer page.
 */
class ChapterAdapter(private val chapters: ArrayList<TestChapterEntity>,
                     private val listener: ChapterItemClickListener?,
                     private val isVip: Boolean,
                     private val fragmentManager: FragmentManager?) : RecyclerView.Adapter<QbankRowHolder>() {

    /** The papers of the open chapter. */
    var papers: ArrayList<ChapterPaperEntity>? = null

    private var openPosition = -1

    private fun paperCount() = if (openPosition >= 0) papers?.size ?: 0 else 0

    override fun getItemCount() = chapters.size + paperCount()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = QbankRowHolder(parent)

    override fun onBindViewHolder(holder: QbankRowHolder, position: Int) {
        val papersEnd = openPosition + paperCount()
        if (openPosition in 0 until position && position <= papersEnd) {
            val paper = papers!![position - openPosition - 1]
            val chapterId = chapters[openPosition].id
            holder.bind(1, paper.name, paper.doCount, paper.titleCount, View.OnClickListener {
                ExerciseLauncher(holder.itemView.context, 2, -1).setPaperId(paper.id).setChapterId(chapterId)
                        .setPaperName(paper.name).start()
            })
            return
        }
        val chapterPosition = if (openPosition in 0 until position) position - paperCount() else position
        val chapter = chapters[chapterPosition]
        holder.bind(0, chapter.name, chapter.doCount, chapter.titleCount, View.OnClickListener {
            if (openPosition == chapterPosition) {
                openPosition = -1
            } else {
                openPosition = chapterPosition
                papers = null
                listener?.onItemClick(chapter.id, chapterPosition)
            }
            notifyDataSetChanged()
        })
    }
}
