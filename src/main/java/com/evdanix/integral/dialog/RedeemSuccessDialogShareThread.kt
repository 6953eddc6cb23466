/*
 * Reports task type 3 for the dialog's shareChangeId through ReuseCoreApi after a three-second
 * sleep on its own thread. If the sleep is interrupted, the catch block sends the report at once,
 * so an interruption shortens the wait instead of cancelling the report.
 */
package com.evdanix.integral.dialog

import com.evdanix.frame.AccountManager
import com.evdanix.tool_core.api.ReuseCoreApi

/**
 * 延时3秒后上报分享任务完成
 */
class RedeemSuccessDialogShareThread
internal constructor(private val dialog: RedeemSuccessDialog) : Thread() {

    override fun run() {
        super.run()
        try {
            sleep(3000)
            ReuseCoreApi.completeTasks(AccountManager.getUserId(), 3, dialog.shareChangeId)
        } catch (e: InterruptedException) {
            e.printStackTrace()
            ReuseCoreApi.completeTasks(AccountManager.getUserId(), 3, dialog.shareChangeId)
        }

    }

}
