package com.evdanix.qbank.listener

import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.bean.points.TestingPointsEntity

/** Taps on the knowledge-point list: its parent rows, their children, and expanding a parent. */
interface TestingPointsListener {
    fun onParentItemClick(data: TestingPointsEntity)
    fun onParentButtonClick(testingPointsEntity: TestingPointsEntity)
    fun onChildItemClick(data: TestingPointsEntity)
    fun onChildButtonClick(xSubjectStudyPointVo: TestingPointsEntity)
    fun onChildStatusClick(xSubjectStudyPointVo: TestingPointsEntity)
    fun onChildProgressClick(xSubjectStudyPointVo: TestingPointsEntity)
    fun onPointsExpand(pointsId: Long, rv: RecyclerView, isRemove: Boolean)
}
