/*
 * Fetches a class's teacher dialogue lessons and passes the list, or null on failure, to the
 * showList callback. handleDialogueList and updateDownloadState set each lesson's statePdf from
 * the download record that TextDownManager keeps on the device, changing the beans in place. The
 * arguments of the latest request are kept so that onCompleteClick can repeat it. Every
 * subscription goes into one CompositeDisposable, which onDestroy clears.
 */
package com.evdanix.ai_class.ui_new.teacher_dialogue

import com.evdanix.ai_class.api.ClassApiService
import com.evdanix.frame.AccountManager
import com.evdanix.module_frame.ai_class.TeacherDialogueBean
import com.evdanix.textdown.TextDownBean
import com.evdanix.textdown.manager.TextDownManager
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator
import com.evdanix.tool_core.utils.CommonUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.ArrayList

/**
 * Loads a class's teacher dialogue lessons from the class server and marks each one's courseware
 * state from what is kept on the device.
 */
class TeacherDialoguePresenter(
        private val showLoading: () -> Unit,
        private val hideLoading: () -> Unit,
        private val showList: (ArrayList<TeacherDialogueBean>?) -> Unit,
        private val refreshList: () -> Unit,
        private val showRedList: (ArrayList<String>?) -> Unit
) {
    private val disposables = CompositeDisposable()
    /**
     * This is null until the first loadDialogueList, so onCompleteClick does nothing before that
     * call.
     */
    private var last: Triple<Int, Int, String>? = null

    fun loadDialogueList(classId: Int, skuId: Int, className: String) {
        // The arguments are stored before the request starts, so a reload repeats the latest call
        // even if that call is still running or failed.
        last = Triple(classId, skuId, className)
        ServiceGenerator.getService(ClassApiService::class.java).getTeacherDialogueList(classId.toLong(), skuId, AccountManager.getUserId())
                .compose(RxSchedulers.compose<BaseModel<ArrayList<TeacherDialogueBean>>>())
                .subscribe(object : BaseObserver<ArrayList<TeacherDialogueBean>>() {
                    // Adding the subscription lets onDestroy cancel a request that is still in
                    // flight, so its result no longer reaches the callbacks.
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables.add(d)
                    }

                    override fun onSuccess(data: ArrayList<TeacherDialogueBean>?) {
                        showList(data)
                    }

                    // On failure showList receives null, the same value it gets from a success
                    // that carries no data, so the caller cannot tell the two apart by the
                    // argument.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        showList(null)
                    }
                })
    }

    /** Marks each lesson's courseware: 2 kept, 1 keeping, 0 not kept. */
    fun handleDialogueList(list: ArrayList<TeacherDialogueBean>) {
        for (bean in list) {
            val record = getDownloadBean(bean.classId, bean.id)
            // Any statePdf value the bean already had is overwritten, so the label reflects only
            // the record on this device.
            bean.statePdf = when {
                record == null -> 0
                record.downloadState == 1 -> 2
                record.downloadState == 0 -> 1
                else -> 0
            }
        }
    }

    /**
     * The record is looked up by the class id and the lesson id, both widened to Long for the
     * manager.
     */
    fun getDownloadBean(classId: Int, courseId: Int): TextDownBean? =
            TextDownManager.getInstance().findRecord(classId.toLong(), courseId.toLong())

    /** After a download started: the states are read again, and the list redrawn. */
    fun updateDownloadState(className: String, skuId: Int, classId: Int, list: ArrayList<TeacherDialogueBean>?, refresh: Boolean) {
        // A list that hasData rejects stops here and nothing is refreshed. Otherwise the states
        // are rewritten in place, and the list is redrawn only when refresh is true.
        if (!CommonUtils.hasData(list)) return
        handleDialogueList(list!!)
        if (refresh) refreshList()
    }

    /** A lesson finished: the list is loaded again. */
    fun onCompleteClick() {
        // The latest saved class, SKU and class name are reused, so the reload fetches the same
        // list again.
        last?.let { loadDialogueList(it.first, it.second, it.third) }
    }

    /** A click on the courseware state tells it. */
    fun onDownloadStateClick(bean: TeacherDialogueBean) {
        ToastHelper.show(when (bean.statePdf) {
            2 -> "课件已缓存"
            1 -> "课件缓存中"
            else -> "课件未缓存"
        })
    }

    fun onDestroy() {
        // clear disposes the held subscriptions but leaves the container usable, so a later
        // loadDialogueList still registers and can be cancelled.
        disposables.clear()
    }
}
