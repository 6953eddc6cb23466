/*
 * Fills QbankPaperListActivity's groups with the subject's years, then loads the chosen year's
 * exam point papers into the adapter.
 */
package com.evdanix.qbank.ui.training

import com.evdanix.qbank.ui.list.QbankPaperListActivity
import com.evdanix.qbankbase.bean.ExampointListVo
import com.evdanix.qbankbase.bean.ListYearVo
import com.evdanix.qbankbase.ui.qbanklist.model.YearExampointModelImpl

/** Fast training of the subject: the exam points' papers, by year. */
class QbankFastTrainActivity : QbankPaperListActivity("快速练习", 12) {

    /**
     * Each year becomes a group whose id is the year as a Long and whose label is the year
     * followed by 年. A null answer gives no groups.
     */
    override fun load() = YearExampointModelImpl().loadYearList(this, params(), answer<ListYearVo> { vo ->
        showGroups(vo?.years.orEmpty().map { it.toLong() to "${it}年" })
    })

    /**
     * The picked group id is sent back as the year parameter.
     */
    override fun loadPapers(groupId: Long) = YearExampointModelImpl().loadExampointList(this, params("year" to groupId),
            answer<ExampointListVo> { adapter.setPapers(it?.list) })
}
