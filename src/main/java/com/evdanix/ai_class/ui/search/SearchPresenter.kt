package com.evdanix.ai_class.ui.search

import com.evdanix.ai_class.api.ClassApiService
import com.evdanix.ai_class.api.ClassListApiService
import com.evdanix.ai_class.entity.MockExamBean
import com.evdanix.ai_class.ui.home.presenter.ClassListPresenter
import com.evdanix.frame.AccountManager
import com.evdanix.module_frame.ai_class.ClassListBean
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * What a found class's buttons ask of the class server: today's live lesson, its mock exam,
 * deleting an expired class, pinning it. An expired class (classStatus 1) plays nothing: the
 * planner or its deletion is offered instead.
 */
class SearchPresenter(
    private val showPlanner: (Boolean) -> Unit,
    private val showLoading: () -> Unit,
    private val hideLoading: () -> Unit,
    private val onDeleted: (Long, String?) -> Unit,
    private val playCourse: (ClassListBean, CourseExtraInfoBean?) -> Unit,
    private val playMock: (ClassListBean, MockExamBean?) -> Unit,
    private val onTopChanged: (List<Int?>?) -> Unit,
) {
    private val disposables = CompositeDisposable()
    private var currentClass: ClassListBean? = null

    fun getCurrentClass(): ClassListBean? = currentClass

    private fun <T> observer(onSuccess: (T?) -> Unit, onFailure: (String?) -> Unit) = object : BaseObserver<T>() {
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            disposables.add(d)
        }

        override fun onSuccess(data: T?) = onSuccess(data)

        override fun onError(e: Throwable) {
            super.onError(e)
            onFailure(null)
        }

        override fun onException(model: BaseModel<*>) {
            super.onException(model)
            onFailure(model.stateInfo)
        }
    }

    /** A class of kind 8 that expired may have its service extended: the planner is offered. */
    fun checkExpiredClass(bean: ClassListBean) {
        currentClass = bean
        showPlanner(true)
    }

    /** The mock exam of the class's lesson of today. */
    fun requestLearnPlan(bean: ClassListBean) {
        requestToday(bean, ServiceGenerator.getService(ClassApiService::class.java)
            .getMockExam(bean.classId, bean.todayCourseId)) { playMock(bean, it) }
    }

    /** How the class's lesson of today plays, then it plays. */
    fun applyChangeClass(bean: ClassListBean) {
        requestToday(bean, ServiceGenerator.getService(ClassApiService::class.java)
            .getCourseExtraInfo(bean.classId, bean.todayCourseId)) { playCourse(bean, it) }
    }

    /** What today's lesson of the class needs, then play: an expired class offers the planner instead. */
    private fun <T> requestToday(bean: ClassListBean, request: io.reactivex.Observable<BaseModel<T>>, play: (T?) -> Unit) {
        currentClass = bean
        if (bean.classStatus == 1) {
            showPlanner(false)
            return
        }
        showLoading()
        request.compose(RxSchedulers.compose<BaseModel<T>>())
            .subscribe(observer<T>({
                hideLoading()
                play(it)
            }, { hideLoading() }))
    }

    /** Deletes an expired class by its classStudentId. */
    fun deleteClass(classStudentId: Int) {
        showLoading()
        ServiceGenerator.getService(ClassApiService::class.java)
            .deleteClass(AccountManager.getUserId(), classStudentId.toLong())
            .compose(RxSchedulers.compose<BaseModel<Any>>())
            .subscribe(observer<Any>({
                hideLoading()
                onDeleted(classStudentId.toLong(), null)
            }, {
                hideLoading()
                onDeleted(classStudentId.toLong(), it ?: "删除失败，请稍后重试")
            }))
    }

    /** Pins the class (top 1) or unpins it (0), on the class server and in the kept class list. */
    fun setClassTop(classStudentId: Int, top: Int) {
        showLoading()
        ServiceGenerator.getService(ClassListApiService::class.java)
            .updateTop(AccountManager.getUserId(), classStudentId.toLong(), top)
            .compose(RxSchedulers.compose<BaseModel<Any>>())
            .subscribe(observer<Any>({
                hideLoading()
                onTopChanged(ClassListPresenter.applyTop(classStudentId.toLong(), top))
            }, {
                hideLoading()
                ToastHelper.show(it ?: "网络异常，请稍后重试")
            }))
    }

    fun destroy() {
        disposables.dispose()
    }
}
