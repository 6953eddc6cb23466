/*
 * Loads a paper list by sending the common parameters and the caller's map to the API service,
 * then delivers the response to the observer on the main thread.
 */
package com.evdanix.qbankbase.ui.qbanklist.model

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.net.ApiClient
import com.evdanix.qbankbase.ui.qbanklist.contract.PaperListContract
import com.evdanix.qbankbase.util.RequestUtils
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PaperListModelImpl : PaperListContract.Model {
    override fun loadPaperList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<PaperList>>) {
        // The lifecycle binding is applied after observeOn, so the stream ends at the provider's
        // matching event and a closed screen gets no late callback.
        ApiClient.getService().paperList(RequestUtils.getCommonParam(), jsonMap).subscribeOn(Schedulers.io())//请求在新的线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .compose(provider.bindToLifecycle())
                .subscribe(observer)
    }

}
