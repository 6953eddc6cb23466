/*
 * Loads a year list and an exam point list from two separate service endpoints. The two calls
 * share no state, so callers may run them in any order or at the same time. Each call reports only
 * through its own observer on the main thread.
 */
package com.evdanix.qbankbase.ui.qbanklist.model

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.ExampointListVo
import com.evdanix.qbankbase.bean.ListYearVo
import com.evdanix.qbankbase.net.ApiClient
import com.evdanix.qbankbase.ui.qbanklist.contract.YearExampointContract
import com.evdanix.qbankbase.util.RequestUtils
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 *  Model层方法实现，主要进行网络请求，将结果返回到Presenter层
 */
class YearExampointModelImpl : YearExampointContract.Model {
    /**
     * The years here come from exampointYearList, a different endpoint from the yearList call in
     * YearListModelImpl, though both yield ListYearVo.
     */
    override fun loadYearList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<ListYearVo>>) {
        ApiClient.getService().exampointYearList(RequestUtils.getCommonParam(), jsonMap).subscribeOn(Schedulers.io())//请求在新的线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .compose(provider.bindToLifecycle())
                .subscribe(observer)
    }

    /**
     * The chain order matters: subscribeOn picks the thread for the request, observeOn moves later
     * callbacks to the main thread, and the lifecycle binding then cuts the stream at the matching
     * event.
     */
    override fun loadExampointList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<ExampointListVo>>) {
        ApiClient.getService().exampointList(RequestUtils.getCommonParam(), jsonMap).subscribeOn(Schedulers.io())//请求在新的线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .compose(provider.bindToLifecycle())
                .subscribe(observer)
    }

}
