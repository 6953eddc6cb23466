/*
 * Loads the city list by calling the API service with the shared common parameters plus the
 * caller's map, then hands the response to the caller's observer.
 */
package com.evdanix.qbankbase.ui.qbanklist.model

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.CityList
import com.evdanix.qbankbase.net.ApiClient
import com.evdanix.qbankbase.ui.qbanklist.contract.CityListContract
import com.evdanix.qbankbase.util.RequestUtils
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CityListModelImpl : CityListContract.Model {
    override fun loadCityList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<CityList>>) {
        // The request runs on the IO scheduler and callbacks arrive on the Android main thread;
        // the lifecycle binding ends the stream at the provider's matching event, so no result
        // reaches the observer after that.
        ApiClient.getService().cityList(RequestUtils.getCommonParam(), jsonMap).subscribeOn(Schedulers.io())//请求在新的线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .compose(provider.bindToLifecycle())
                .subscribe(observer)
    }

}
