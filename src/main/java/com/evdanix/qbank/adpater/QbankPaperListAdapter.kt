package com.evdanix.qbank.adpater

import android.view.View
import com.evdanix.qbank.api.ExerciseLauncher
import com.evdanix.qbank.listener.ChapterItemClickListener
import com.evdanix.qbankbase.bean.PaperList.PaperListItem

/**
 * A module's list: groups (years, cities) that open, told to the listener, showing under them the
 * papers set later through [setPapers]; or, without a listener, the papers alone. A tapped paper
 * opens its answer page as the module's type.
 */
class QbankPaperListAdapter(rows: ArrayList<PaperListItem>, private val listener: ChapterItemClickListener?,
                            private val type: Int) : QbankOpenListAdapter<PaperListItem, PaperListItem>(rows, listener) {

    /** The papers of the open group. */
    fun setPapers(papers: List<PaperListItem>?) {
        children = papers?.let { ArrayList(it) }
        notifyDataSetChanged()
    }

    override fun idOf(row: PaperListItem) = row.id

    override fun bindRow(holder: QbankRowHolder, row: PaperListItem, rowPosition: Int, click: View.OnClickListener) {
        holder.bind(0, row.name, row.doCount, row.titleCount, if (listener == null) start(row) else click)
        if (listener != null) holder.progress.text = ""
    }

    override fun bindChild(holder: QbankRowHolder, child: PaperListItem) {
        holder.bind(1, child.name, child.doCount, child.titleCount, start(child))
    }

    private fun start(paper: PaperListItem) = View.OnClickListener {
        ExerciseLauncher(it.context, type, paper.status).setPaperId(paper.id).setUserPaperId(paper.userPaperId)
                .setPaperName(paper.name).start()
    }
}
