/*
 * Pairs a view callback that receives a nullable city list with a model method that delivers its
 * response only through a caller-supplied observer.
 */
package com.evdanix.qbankbase.ui.qbanklist.contract

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.CityList
import com.evdanix.qbankbase.ui.base.BaseView
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer

interface CityListContract {
    interface View2 : BaseView {
        //城市列表
        fun getPaperListCitySuccess(list: List<CityList.City>?)
    }

    /**
     * The jsonMap carries the caller's request fields; the result arrives later through the
     * observer, not as a return value.
     */
    interface Model {
        /**
         * 加载城市列表数据
         */
        fun loadCityList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<CityList>>)
    }
}
