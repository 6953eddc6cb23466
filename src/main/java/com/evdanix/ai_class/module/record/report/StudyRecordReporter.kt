/*
 * Posts a courseware study record to the class server as a form, through a Retrofit interface
 * declared inline. The user id is taken from AccountManager at call time. The call is
 * fire-and-forget: the success handler is empty and errors reach only BaseObserver's handling, so
 * callers learn nothing of the outcome. The object's @JvmStatic lets Java call
 * StudyRecordReporter.reportCoursewareRecord without going through INSTANCE.
 */
package com.evdanix.ai_class.module.record.report

import com.evdanix.frame.AccountManager
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Sends the class server the user's study records. */
object StudyRecordReporter {
    interface Api {
        @FormUrlEncoded
        @POST("class/study/record/courseware")
        fun reportCourseware(@Field("userId") userId: Long, @Field("baseScheduleUuid") baseScheduleUuid: String?,
                             @Field("courseUuid") courseUuid: String?, @Field("classScheduleId") classScheduleId: Int,
                             @Field("type") type: Int): Observable<BaseModel<Any>>
    }

    /** A lesson's courseware was taken for offline study; type 1: a scheduled lesson, 2: another one. */
    @JvmStatic
    fun reportCoursewareRecord(baseScheduleUuid: String?, courseUuid: String?, classScheduleId: Int, type: Int) {
        ServiceGenerator.getService(Api::class.java)
            .reportCourseware(AccountManager.getUserId(), baseScheduleUuid, courseUuid, classScheduleId, type)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<Any>() {
                // Empty on purpose: the record is sent and the reply is not used.
                override fun onSuccess(data: Any?) {
                }
            })
    }
}
