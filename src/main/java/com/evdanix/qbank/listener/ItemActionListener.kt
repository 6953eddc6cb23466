/*
 * Gathers the callbacks for knowledge-point rows in the wrong or collected set, each with an empty
 * default body so a host overrides only what it needs. Select and delete each come in three forms,
 * one per adapter (full, compact and detail), and each passes the row's position, the backing list
 * and the adapter to refresh. The id-based callbacks cover export, share and delete, and starting
 * an exercise at each level. Two callbacks hand over nested RecyclerViews for binding.
 */
package com.evdanix.qbank.listener

import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.adpater.points.PointsAdapter
import com.evdanix.qbank.adpater.points.PointsCompactAdapter
import com.evdanix.qbank.adpater.points.PointsDetailAdapter
import com.evdanix.qbank.bean.points.TestingPointsEntity

/** Told what the user does with a knowledge point of the wrong or collected set. */
interface ItemActionListener {
    fun onSelectItem(position: Int, data: ArrayList<TestingPointsEntity>, adapter: PointsAdapter) {}
    fun onSelectCompactItem(position: Int, data: ArrayList<TestingPointsEntity>, adapter: PointsCompactAdapter) {}
    fun onSelectDetailItem(position: Int, data: ArrayList<TestingPointsEntity>, adapter: PointsDetailAdapter) {}
    fun onPointsDelete(position: Int, data: ArrayList<TestingPointsEntity>, adapter: PointsAdapter) {}
    fun onCompactDelete(position: Int, data: ArrayList<TestingPointsEntity>, adapter: PointsCompactAdapter) {}
    fun onDetailDelete(position: Int, data: ArrayList<TestingPointsEntity>, adapter: PointsDetailAdapter) {}
    fun onExportItem(testingPointId: Long) {}
    fun onShareItem(testingPointId: Long) {}
    fun onDeleteItem(testingPointId: Long) {}
    fun onRecyclerAttached(position: Long, recyclerView: RecyclerView) {}
    fun onBindRecyclerView(groupId: Long, rv: RecyclerView) {}
    fun onStartExercise(groupId: Long) {}
    fun onStartChildExercise(groupId: Long) {}
    fun onStartLeafExercise(groupId: Long) {}
}
