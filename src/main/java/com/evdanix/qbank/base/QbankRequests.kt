package com.evdanix.qbank.base

import com.evdanix.qbank.api.BaseModel
import com.evdanix.qbank.api.QbankApiHelper
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * A view model's requests to the question bank's server: each answer's data (null when the
 * request failed) reaches the callback on the main thread; they end when the view model does.
 */
open class QbankRequestPresenter : QbankBasePresenter() {

    protected val disposables = CompositeDisposable()

    protected fun <T> request(call: Observable<BaseModel<T>>, onError: (Throwable) -> Unit = {}, onResult: (T?) -> Unit) {
        disposables.add(QbankApiHelper.request(call).subscribe({ onResult(it.resInfo) }, {
            it.printStackTrace()
            onError(it)
            onResult(null)
        }))
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
