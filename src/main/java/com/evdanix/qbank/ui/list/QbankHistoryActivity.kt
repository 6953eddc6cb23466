/*
 * Lists the subject's exam years as groups and, when a year is tapped, loads that year's type-3
 * papers into the adapter.
 */
package com.evdanix.qbank.ui.list

import com.evdanix.qbankbase.bean.ListYearVo
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.ui.qbanklist.model.PaperListModelImpl
import com.evdanix.qbankbase.ui.qbanklist.model.YearListModelImpl

/** The past papers (真题) of the subject, by year. */
class QbankHistoryActivity : QbankPaperListActivity("历年真题", 3) {

    /**
     * Each year serves as both the group id and the label, so year n becomes id n shown as "n年".
     */
    override fun load() = YearListModelImpl().loadYearList(this, params(), answer<ListYearVo> { vo ->
        showGroups(vo?.years.orEmpty().map { it.toLong() to "${it}年" })
    })

    override fun loadPapers(groupId: Long) = PaperListModelImpl().loadPaperList(this, params("type" to 3, "year" to groupId),
            answer<PaperList> { adapter.setPapers(it?.papers) })
}
