/*
 * Wraps one request for the expired class list of the id from UserHelper, run through RxSchedulers
 * and a BaseObserver, and turns each of the three outcomes the observer overrides into the
 * constructor's callbacks, so a caller needs no Rx code of its own.
 */
package com.evdanix.ai_class.ui.home.presenter

import com.evdanix.ai_class.api.ClassListApiService
import com.evdanix.frame.UserHelper
import com.evdanix.module_frame.ai_class.ClassListBean
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator

/**
 * The user's expired classes from the class server: onStart before asking, onFinish when the
 * answer came, then onResult with the list (null when the request failed).
 */
class ClassListPresenter2(
    private val onStart: () -> Unit,
    private val onFinish: () -> Unit,
    private val onResult: (List<ClassListBean>?) -> Unit
) {
    /**
     * Each call sends a new request and calls onStart again, so a caller that calls twice gets two
     * onFinish/onResult pairs, in whatever order the answers come.
     */
    fun initData() {
        onStart()
        ServiceGenerator.getService(ClassListApiService::class.java)
            .getPastClassList(UserHelper.getUserId())
            .compose(RxSchedulers.compose<BaseModel<List<ClassListBean>>>())
            .subscribe(object : BaseObserver<List<ClassListBean>>() {
                // Success can also hand on null when the server sent no data, so null alone does
                // not prove failure; an empty list arrives as an empty list.
                override fun onSuccess(data: List<ClassListBean>?) {
                    onFinish()
                    onResult(data)
                }

                // Both failure paths run the base handler first, then end as success does, with
                // onFinish before onResult, but always hand on null.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    onFinish()
                    onResult(null)
                }

                override fun onException(model: BaseModel<*>) {
                    super.onException(model)
                    onFinish()
                    onResult(null)
                }
            })
    }
}
