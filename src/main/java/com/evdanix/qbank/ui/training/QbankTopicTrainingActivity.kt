package com.evdanix.qbank.ui.training

import com.evdanix.qbank.ui.list.QbankPaperListActivity
import com.evdanix.qbankbase.bean.XqListVo
import com.evdanix.qbankbase.ui.qbanklist.model.XqListModel

/** Topic training of the subject: its topic papers. */
class QbankTopicTrainingActivity : QbankPaperListActivity("专题训练", 20) {

    override fun load() = XqListModel().loadXqList(this, params(), answer<XqListVo> { showPapers(it?.list) })
}
