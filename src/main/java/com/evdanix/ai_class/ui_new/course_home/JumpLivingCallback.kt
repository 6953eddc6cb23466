/*
 * Callback for the lesson-info request made from the insurance page. On success it starts the live
 * lesson with the class data held by BaoXianActivity, and every failure path shows the same retry
 * toast.
 */
package com.evdanix.ai_class.ui_new.course_home

import com.evdanix.module_frame.ai_class.AiClassFrameHelper
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks

/** The insurance page's lesson info arrived: its live lesson plays in the class's player. */
class JumpLivingCallback(private val activity: BaoXianActivity) : MVPModelCallbacks<CourseExtraInfoBean> {

    override fun onSuccess(data: CourseExtraInfoBean?) {
        val classListBean = activity.classListBean
        // Both the response and the activity's class bean are needed to build the call. If either
        // is missing, the code shows the retry toast instead of playing.
        if (data == null || classListBean == null) {
            ToastHelper.show("数据获取失败，请点击重试")
            return
        }
        // Mixes data from three places: the class id and sku id from the activity; the course,
        // title, type id, chat flag and red-packet notice from the class bean; and the names,
        // times and type from the response. classChat is true only when it equals 1.
        AiClassFrameHelper.playCourseLiving(false, 0, activity.classId, classListBean.todayCourseId,
            classListBean.classTypeTitle, data.scheduleChapterName, data.scheduleLectureName, data.startTime, data.endTime,
            classListBean.classTypeId.toString(), classListBean.classChat == 1, classListBean.redpackNotice, data.type,
            data, activity.skuId)
    }

    override fun onError(e: Throwable?) {
        ToastHelper.show("数据获取失败，请点击重试")
    }

    /**
     * A response the model layer rejects gets the same toast as a network error.
     */
    override fun onException(model: BaseModel<*>?) {
        ToastHelper.show("数据获取失败，请点击重试")
    }
}
