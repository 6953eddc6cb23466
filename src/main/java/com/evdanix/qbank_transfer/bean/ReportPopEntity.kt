package com.evdanix.qbank_transfer.bean

/** A homework's report: the rate of right answers (0-100), the questions, the right ones, and each knowledge point's rate. */
data class ReportPopEntity(
        val correct: Double = 0.0,
        val count: Int = 0,
        val rightCount: Int = 0,
        val pointInfos: List<PointInfoEntity>? = null
)

/** A knowledge point's rate of right answers in a report. */
data class PointInfoEntity(val name: String? = null, val correct: Double = 0.0)
