package com.evdanix.qbank.adpater.points

import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.listener.ItemActionListener

/** The knowledge points one level down in the wrong or collected set: a tap opens one, a long press deletes it. */
class PointsCompactAdapter(data: ArrayList<TestingPointsEntity>, private val listener: ItemActionListener?) : PointsLevelAdapter(data) {

    override fun onSelect(position: Int) {
        listener?.onSelectCompactItem(position, data, this)
    }

    override fun onDelete(position: Int) {
        listener?.onCompactDelete(position, data, this)
    }
}
