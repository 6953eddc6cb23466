/*
 * Runs two server requests for the cache screen and reports each result through the callbacks
 * given at construction. Every request is bracketed by showLoading and a matching hideLoading on
 * each outcome. requestReplayUrl takes the CourseExtraInfoBean that onExtraInfo delivered, so the
 * two requests run in that order. Every subscription is collected in one CompositeDisposable, so
 * release cancels whatever is still pending.
 */
package com.evdanix.ai_class.module.cache.helper

import com.evdanix.ai_class.api.ClassApiService
import com.evdanix.ai_class.entity.CourseBean
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Asks the class server how a lesson plays before it is cached: its extra info (handed to
 * onExtraInfo, null when the request failed), and for an interview class's recording the address
 * to download it from (handed to onDownUrl). Shows loading while it asks.
 */
class CourseCacheHelper(
    private val showLoading: () -> Unit,
    private val hideLoading: () -> Unit,
    private val onExtraInfo: (CourseBean, CourseExtraInfoBean?) -> Unit,
    private val onDownUrl: (CourseBean, CourseExtraInfoBean, String) -> Unit
) {
    /**
     * Retrofit resolves this relative path against the base URL of the service that
     * ServiceGenerator builds.
     */
    interface Api {
        @GET("class/replay/url")
        fun getReplayUrl(@Query("videoId") videoId: String?): Observable<BaseModel<JsonObject>>
    }

    /**
     * Holds every request's subscription. clear in release disposes them but leaves the container
     * usable, so the helper can issue requests again afterwards.
     */
    private val disposables = CompositeDisposable()

    fun requestExtraInfo(course: CourseBean, classStudentId: Int, classTypeId: Int) {
        showLoading()
        ServiceGenerator.getService(ClassApiService::class.java)
            .getCourseExtraInfo(course.classId, course.courseId)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<CourseExtraInfoBean>() {
                // Registering the subscription here is what lets release cancel the request while
                // it is still running.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onSuccess(data: CourseExtraInfoBean?) {
                    hideLoading()
                    onExtraInfo(course, data)
                }

                // Both failure paths still call onExtraInfo, with null info, so the caller leaves
                // its waiting state through the same callback it uses on success.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading()
                    onExtraInfo(course, null)
                }

                override fun onException(model: BaseModel<*>?) {
                    super.onException(model)
                    hideLoading()
                    onExtraInfo(course, null)
                }
            })
    }

    fun requestReplayUrl(course: CourseBean, extraInfo: CourseExtraInfoBean) {
        showLoading()
        ServiceGenerator.getService(Api::class.java)
            .getReplayUrl(extraInfo.videoId)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<JsonObject>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onSuccess(data: JsonObject?) {
                    hideLoading()
                    // A reply without a url field, or a null body, passes an empty string instead
                    // of skipping the callback, so onDownUrl must cope with an empty address.
                    onDownUrl(course, extraInfo, data?.get("url")?.asString ?: "")
                }

                // Unlike requestExtraInfo, a failure here never reaches the callbacks; the code
                // only hides loading and shows a toast.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading()
                    ToastHelper.show("添加下载失败")
                }

                override fun onException(model: BaseModel<*>?) {
                    super.onException(model)
                    hideLoading()
                    ToastHelper.show("添加下载失败")
                }
            })
    }

    /**
     * A request disposed here calls neither hideLoading nor any callback, because a disposed
     * observer receives no further events.
     */
    fun release() {
        disposables.clear()
    }
}
