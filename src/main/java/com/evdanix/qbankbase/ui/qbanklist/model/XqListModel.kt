/*
 * Fetches the Xq list through the API service, sending the common parameters with the caller's map
 * and handing the response to the observer on the main thread.
 */
package com.evdanix.qbankbase.ui.qbanklist.model

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.XqListVo
import com.evdanix.qbankbase.net.ApiClient
import com.evdanix.qbankbase.util.RequestUtils
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Unlike the other models in this package, this class implements no contract interface, so callers
 * use this class directly.
 */
class XqListModel {
    fun loadXqList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<XqListVo>>) {
        // The request runs on the IO scheduler and stops at the provider's matching lifecycle
        // event.
        ApiClient.getService().xqList(RequestUtils.getCommonParam(), jsonMap).subscribeOn(Schedulers.io())//请求在新的线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .compose(provider.bindToLifecycle())
                .subscribe(observer)
    }
}
