/*
 * Reports integral task completion to the server and sends the result either to a caller-supplied
 * listener or, when none is set, to a toast. checkCompleteTask sets the shared listener and sends
 * at once. createTimerIntegralTask schedules a send five minutes later and clears the listener
 * first, so timed completions only produce toasts. All requests share one callback, which reads
 * checkTaskListener when the response arrives, so a later checkCompleteTask can redirect an
 * earlier response.
 */
package com.evdanix.integral.helper

import android.os.Handler
import com.evdanix.frame.AccountManager
import com.evdanix.integral.entity.CompleteTaskEntity
import com.evdanix.integral.model.IntegralModel
import com.evdanix.integral.utils.IntegralToastHelper
import com.evdanix.module_frame.integral.IntegralCheckTaskListener
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks

object IntegralTaskHelper {
    var checkTaskListener: IntegralCheckTaskListener? = null
    private var mHandler: Handler? = null
    var callback: MVPModelCallbacks<CompleteTaskEntity> = object : MVPModelCallbacks<CompleteTaskEntity> {
        override fun onSuccess(data: CompleteTaskEntity?) {
            // A userTaskStatus of 0 counts as failure; null data skips this branch and counts as
            // success for a listener.
            if ((null != data) && (data.userTaskStatus == 0)) {
                checkTaskListener?.onError()
            } else {
                if (checkTaskListener != null) {
                    checkTaskListener?.onSuccess()
                } else {
                    // With no listener, a toast appears only when toastStatus is 0 and the id is
                    // not 1; null data compares as null and shows nothing.
                    if (data?.let { it.toastStatus } == 0) {
                        if (data.id != 1) {
                            IntegralToastHelper.show(data.taskName, data.integralNum)
                        }
                    }
                }
            }
        }

        override fun onError(e: Throwable?) {
            checkTaskListener?.onError()
        }

        override fun onException(model: BaseModel<*>?) {
            checkTaskListener?.onError()
        }

    }

    /**
     * 检查任务完成情况
     */

    fun checkCompleteTask(taskId: Int, checkTaskListener: IntegralCheckTaskListener?) {
        this.checkTaskListener = checkTaskListener
        IntegralModel().completeTask(AccountManager.getUserId(), taskId, callback)
    }

    /**
     * 创建定时发送完成积分任务生成器
     */

    fun createTimerIntegralTask(taskId: Int) {
        // Handler() uses the calling thread's Looper, so this must run on a thread that has one.
        mHandler = Handler()
        mHandler?.postDelayed({
            // Skips the send if removeTimerIntegralTask has already nulled the field.
            if (null != mHandler) {
                checkTaskListener = null
                IntegralModel().completeTask(AccountManager.getUserId(), taskId, callback)
                removeTimerIntegralTask()
            }
        }, 5 * 60 * 1000)
    }

    /**
     * 销毁 mHandler
     */
    fun removeTimerIntegralTask() {
        // A null token removes every pending callback and message on this handler.
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
    }
}
