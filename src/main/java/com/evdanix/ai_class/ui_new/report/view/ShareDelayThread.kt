/*
 * Waits three seconds on its own thread, then calls ReuseCoreApi.completeTasks for the current
 * user; an interrupt cuts the wait short but still makes the same call.
 */
package com.evdanix.ai_class.ui_new.report.view

import com.evdanix.frame.AccountManager
import com.evdanix.tool_core.api.ReuseCoreApi

class ShareDelayThread internal constructor() : Thread() {
    override fun run() {
        super.run()

        try {
            Thread.sleep(3000)
            ReuseCoreApi.completeTasks(AccountManager.getUserId(), 4, -1)
        } catch (e: InterruptedException) {
            e.printStackTrace()
            ReuseCoreApi.completeTasks(AccountManager.getUserId(), 4, -1)
        }
    }
}
