package com.evdanix.qbank.adpater.chapter

import android.view.View
import androidx.fragment.app.FragmentManager
import com.evdanix.qbank.adpater.QbankOpenListAdapter
import com.evdanix.qbank.adpater.QbankRowHolder
import com.evdanix.qbank.api.ExerciseLauncher
import com.evdanix.qbank.bean.chapter.ChapterPaperEntity
import com.evdanix.qbank.bean.chapter.TestChapterEntity
import com.evdanix.qbank.listener.ChapterItemClickListener

/**
 * The chapters; a tapped chapter is told to the listener and opens, showing under it the papers
 * set later through [papers]. Tapping it again closes it. A tapped paper opens its answer page.
 */
class ChapterAdapter(chapters: ArrayList<TestChapterEntity>,
                     listener: ChapterItemClickListener?,
                     private val isVip: Boolean,
                     private val fragmentManager: FragmentManager?) :
        QbankOpenListAdapter<TestChapterEntity, ChapterPaperEntity>(chapters, listener) {

    /** The papers of the open chapter. */
    var papers: ArrayList<ChapterPaperEntity>?
        get() = children
        set(value) {
            children = value
        }

    override fun idOf(row: TestChapterEntity) = row.id

    override fun bindRow(holder: QbankRowHolder, row: TestChapterEntity, rowPosition: Int, click: View.OnClickListener) {
        holder.bind(0, row.name, row.doCount, row.titleCount, click)
    }

    override fun bindChild(holder: QbankRowHolder, child: ChapterPaperEntity) {
        val chapterId = rows[openPosition].id
        holder.bind(1, child.name, child.doCount, child.titleCount, View.OnClickListener {
            ExerciseLauncher(holder.itemView.context, 2, -1).setPaperId(child.id).setChapterId(chapterId)
                    .setPaperName(child.name).start()
        })
    }
}
