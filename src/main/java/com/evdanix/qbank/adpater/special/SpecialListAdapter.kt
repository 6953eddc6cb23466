package com.evdanix.qbank.adpater.special

import android.view.View
import androidx.fragment.app.FragmentManager
import com.evdanix.qbank.adpater.QbankOpenListAdapter
import com.evdanix.qbank.adpater.QbankRowHolder
import com.evdanix.qbank.api.ExerciseLauncher
import com.evdanix.qbank.bean.special.SpecialListEntity
import com.evdanix.qbank.listener.ChapterItemClickListener

/**
 * The special-exercise topics; a tapped topic is told to the listener and opens, showing under it
 * the children set later through setChildList. Tapping it again closes it. A tapped child opens its
 * answer page.
 */
class SpecialListAdapter(specials: ArrayList<SpecialListEntity>,
                         listener: ChapterItemClickListener?,
                         private val vipState: Boolean,
                         private val fragmentManager: FragmentManager?) :
        QbankOpenListAdapter<SpecialListEntity, SpecialListEntity>(specials, listener) {

    private var openAccuracy = 0

    /** The children of the open topic, whose accuracy is given in percent. */
    fun setChildList(list: ArrayList<SpecialListEntity>, accuracy: Int) {
        children = list
        openAccuracy = accuracy
    }

    override fun idOf(row: SpecialListEntity) = row.id

    override fun bindRow(holder: QbankRowHolder, row: SpecialListEntity, rowPosition: Int, click: View.OnClickListener) {
        holder.bind(0, row.name, row.doCount, row.titleCount, click)
        if (rowPosition == openPosition) holder.progress.text = "$openAccuracy%"
    }

    override fun bindChild(holder: QbankRowHolder, child: SpecialListEntity) {
        val specialId = rows[openPosition].id
        holder.bind(1, child.name, child.doCount, child.titleCount, View.OnClickListener {
            ExerciseLauncher(holder.itemView.context, 8, -1).setPaperId(child.id).setChapterId(specialId)
                    .setPaperName(child.name).start()
        })
    }
}
