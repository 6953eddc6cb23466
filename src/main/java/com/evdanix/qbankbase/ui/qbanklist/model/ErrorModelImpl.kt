/*
 * Fetches the error list and clears errors through the API service. Each call combines the common
 * request parameters with the caller's map and reports only through the given observer.
 */
package com.evdanix.qbankbase.ui.qbanklist.model

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.EmptyVo
import com.evdanix.qbankbase.bean.ErrorListVo
import com.evdanix.qbankbase.net.ApiClient
import com.evdanix.qbankbase.ui.qbanklist.contract.ErrorContract
import com.evdanix.qbankbase.util.RequestUtils
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 *  Model层方法实现，主要进行网络请求，将结果返回到Presenter层
 */
class ErrorModelImpl : ErrorContract.Model {
    /**
     * Subscribing here starts the request on the IO scheduler; the observer runs on the main
     * thread and stops receiving once the provider reaches the event that ends the binding.
     */
    override fun loadErrorList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<ErrorListVo>>) {
        ApiClient.getService().errorList(RequestUtils.getCommonParam(), jsonMap).subscribeOn(Schedulers.io())//请求在新的线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .compose(provider.bindToLifecycle())
                .subscribe(observer)
    }

    /**
     * Because this call is bound to the lifecycle, leaving the screen before the response arrives
     * drops the result, so the caller may never learn whether clearing succeeded.
     */
    override fun clearErrors(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<EmptyVo>>) {
        ApiClient.getService().clearErrors(RequestUtils.getCommonParam(), jsonMap).subscribeOn(Schedulers.io())//请求在新的线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .compose(provider.bindToLifecycle())
                .subscribe(observer)
    }

}
