/*
 * Holds two independent network calls, one for collected questions and one for the collect list.
 * Each builds the same chain: call the API service with the common parameters and the caller's
 * map, run on the IO scheduler, deliver on the main thread, and stop at the provider's matching
 * lifecycle event.
 */
package com.evdanix.qbankbase.ui.qbanklist.model

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.CollectListVo
import com.evdanix.qbankbase.net.ApiClient
import com.evdanix.qbankbase.ui.qbanklist.contract.CollectContract
import com.evdanix.qbankbase.util.RequestUtils
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CollectModelImpl : CollectContract.Model {
    /**
     * The payload type is Any, so the observer receives an untyped body and has to cast it itself.
     */
    override fun loadCollectQuestions(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<Any>>) {
        ApiClient.getService().collectQuestions(RequestUtils.getCommonParam(), jsonMap).subscribeOn(Schedulers.io())//请求在新的线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .compose(provider.bindToLifecycle())
                .subscribe(observer)
    }


    /**
     * The method returns at once; the response arrives only through the observer, once the request
     * finishes.
     */
    override fun loadCollectList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<CollectListVo>>) {
        ApiClient.getService().collectList(RequestUtils.getCommonParam(), jsonMap).subscribeOn(Schedulers.io())//请求在新的线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .compose(provider.bindToLifecycle())
                .subscribe(observer)
    }

}
