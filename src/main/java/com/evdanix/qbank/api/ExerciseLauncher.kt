package com.evdanix.qbank.api

import android.content.Context
import android.content.Intent

/**
 * Opens the answer page for a paper of a module (type, e.g. 21 knowledge points) in the given
 * state (the paper's last status, -1 for a new try).
 */
class ExerciseLauncher(private val context: Context, private val type: Int, private val status: Int) {

    private var pointId: String = ""
    private var userPaperId: String = ""

    fun setPointId(pointId: String) = apply { this.pointId = pointId }

    fun setUserPaperId(userPaperId: String) = apply { this.userPaperId = userPaperId }

    fun start() {
        val intent = Intent().setClassName(context, "com.evdanix.qbank.ui.answer.QbankAnswerActivity")
                .putExtra("QBANK_ANSWER_TYPE", type)
                .putExtra("QBANK_ANSWER_STATUS", status)
                .putExtra("QBANK_POINT_ID", pointId)
                .putExtra("QBANK_USER_PAPER_ID", userPaperId)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
