/*
 * Declares the view callbacks that receive paper list results and the model method that loads one;
 * every result parameter is nullable.
 */
package com.evdanix.qbankbase.ui.qbanklist.contract

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.ui.base.BaseView
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer

interface PaperListContract {
    interface View2 : BaseView {
        fun pagerListSuccess(paperList: PaperList?)
        fun sepecialPracticeScuccess(paperList: PaperList?)
        /**
         * This callback has an empty default body, so a view only needs to override it if it uses
         * it.
         */
        fun onPaperList(list: PaperList?){}
    }

    interface Model {
        /**
         * 加载试卷列表数据
         */
        fun loadPaperList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<PaperList>>)
    }
}
