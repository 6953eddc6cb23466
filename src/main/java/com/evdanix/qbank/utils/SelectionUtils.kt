package com.evdanix.qbank.utils

import com.evdanix.qbank.bean.points.TestingPointsEntity

/** The knowledge points chosen for an export. */
object SelectionUtils {

    @JvmStatic
    fun isAllSelected(points: List<TestingPointsEntity>?): Boolean = !points.isNullOrEmpty() && points.all { it.isSelected }

    @JvmStatic
    fun selectAll(points: List<TestingPointsEntity>?) = points?.forEach { it.isSelected = true }

    @JvmStatic
    fun unselectAll(points: List<TestingPointsEntity>?) = points?.forEach { it.isSelected = false }

    /** The chosen points' ids, joined by commas ("" when none). */
    @JvmStatic
    fun getSelectedPointIds(points: List<TestingPointsEntity>?): String =
            points?.filter { it.isSelected }?.joinToString(",") { it.id.toString() } ?: ""
}
