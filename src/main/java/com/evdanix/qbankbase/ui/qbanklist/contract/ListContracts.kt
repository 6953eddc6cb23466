/*
 * Declares the model side of the question bank list screens. Each method starts a request from a
 * parameter map and hands its BaseModle result to an Observer instead of returning it. An activity
 * LifecycleProvider is passed in so the work can be tied to that activity's lifecycle.
 */
package com.evdanix.qbankbase.ui.qbanklist.contract

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.CollectListVo
import com.evdanix.qbankbase.bean.EmptyVo
import com.evdanix.qbankbase.bean.ErrorListVo
import com.evdanix.qbankbase.bean.ExampointListVo
import com.evdanix.qbankbase.bean.ListYearVo
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer

interface CollectContract {
    interface Model {
        /**
         * The observer receives BaseModle<Any>, matching the untyped collected-questions endpoint.
         */
        fun loadCollectQuestions(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<Any>>)
        fun loadCollectList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<CollectListVo>>)
    }
}

interface ErrorContract {
    interface Model {
        fun loadErrorList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<ErrorListVo>>)
        fun clearErrors(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<EmptyVo>>)
    }
}

interface YearExampointContract {
    interface Model {
        fun loadYearList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<ListYearVo>>)
        fun loadExampointList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<ExampointListVo>>)
    }
}

interface YearListContract {
    interface Model {
        /**
         * Same signature as loadYearList in YearExampointContract, so a class implementing both
         * interfaces implements it once.
         */
        fun loadYearList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<ListYearVo>>)
    }
}
