/*
 * Requests a SKU's open classes on an IO thread and publishes the answer on the main thread
 * through three LiveData: the list, the load state and the subscribed class. Each load first
 * cancels the request still in flight, so only the latest call's answer reaches the page.
 * onCleared cancels whatever request is left.
 */
package com.android.duia.courses.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.android.duia.courses.net.api.CourseHelper
import com.android.duia.courses.state.LoadState
import com.android.duia.courses.state.LoadStatus
import com.evdanix.frame.AccountManager
import com.evdanix.tool_core.entity.OpenClassesEntity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * A SKU's open classes for the public-class page. After each load, subscribeResult gets the first
 * class the user has subscribed to (state 1), which the page opens when it is live.
 */
class PublicClassViewModel : ViewModel() {

    private val list = MutableLiveData<List<OpenClassesEntity>>()
    val publicClassList: LiveData<List<OpenClassesEntity>> get() = list

    private val state = MutableLiveData<LoadState>()
    val resultState: LiveData<LoadState> get() = state

    private val subscribed = MutableLiveData<OpenClassesEntity>()
    val subscribeResult: LiveData<OpenClassesEntity> get() = subscribed

    private var disposable: Disposable? = null

    fun loadPublicClasses(skuId: Int) {
        // Disposing first keeps an earlier, slower answer from overwriting the list of a later
        // load.
        disposable?.dispose()
        state.value = LoadState(LoadStatus.LOADING)
        disposable = CourseHelper.makeRequest().getPublicClasses(skuId, AccountManager.getUserId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.code == 0) {
                    // A code-0 answer with null data counts as an empty list, so the page gets
                    // SUCCESS with no classes rather than a failure.
                    val classes = response.data ?: arrayListOf()
                    list.value = classes
                    state.value = LoadState(LoadStatus.SUCCESS)
                    // Nothing is posted when no class has state 1, so observers keep whatever
                    // subscribed class an earlier load set.
                    classes.firstOrNull { it.state == 1 }?.let { subscribed.value = it }
                } else {
                    state.value = LoadState(LoadStatus.FAILED, response.msg)
                }
            }, {
                // A network or parsing error passes the throwable's message as the failure text,
                // and that message may be null.
                state.value = LoadState(LoadStatus.FAILED, it.message)
            })
    }

    override fun onCleared() {
        disposable?.dispose()
    }
}
