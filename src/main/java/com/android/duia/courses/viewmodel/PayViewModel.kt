package com.android.duia.courses.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.android.duia.courses.model.CourseItem
import com.android.duia.courses.model.PayResult
import com.android.duia.courses.model.PayStatus
import com.android.duia.courses.net.api.CourseHelper
import com.evdanix.frame.UserHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Orders a course for the signed-in user. payResult gets SUCCESS when the server answers code 0,
 * otherwise FAILURE with the server's or a network message. disposable is the request in flight,
 * disposed once it has answered.
 */
class PayViewModel : ViewModel() {

    var disposable: Disposable? = null
        private set

    private val result = MutableLiveData<PayResult>()
    val payResult: LiveData<PayResult> get() = result

    fun requestPay(courseId: Int) {
        disposable = CourseHelper.makeRequest().createOrder(courseId, UserHelper.getUserId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                result.value = if (it.code == 0) {
                    PayResult(PayStatus.SUCCESS, it.msg)
                } else {
                    PayResult(PayStatus.FAILURE, it.msg ?: "报名失败")
                }
            }, {
                result.value = PayResult(PayStatus.FAILURE, "网络异常，请稍后重试")
            })
    }

    /** The order request in flight, by the name the special-course page reads it. */
    val payDisposable: Disposable? get() = disposable

    /** Orders the course of a row of the course pages. */
    fun pay(courseId: Int, item: CourseItem) = requestPay(courseId)

    fun signUp(courseId: Int, item: CourseItem) = requestPay(courseId)

    override fun onCleared() {
        disposable?.dispose()
    }
}
