/*
 * Callback for the lesson-info request made from the insurance page for a recording. On success it
 * passes the course id and the returned info to BaoXianActivity.jumpToReplay.
 */
package com.evdanix.ai_class.ui_new.course_home

import com.evdanix.module_frame.ai_class.CourseExtraInfoBean
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks

/** The insurance page's lesson info arrived: its recording plays as jumpToReplay picks. */
class JumpPlaybackCallback(private val activity: BaoXianActivity, private val courseId: Long) :
    MVPModelCallbacks<CourseExtraInfoBean> {

    override fun onSuccess(data: CourseExtraInfoBean?) {
        if (data == null) {
            ToastHelper.show("数据获取失败，请点击重试")
            return
        }
        // The course id is the one fixed when the callback was created, not a value read from the
        // response.
        activity.jumpToReplay(courseId, data)
    }

    /**
     * Network failures and rejected responses alike show the retry toast and play nothing.
     */
    override fun onError(e: Throwable?) {
        ToastHelper.show("数据获取失败，请点击重试")
    }

    override fun onException(model: BaseModel<*>?) {
        ToastHelper.show("数据获取失败，请点击重试")
    }
}
