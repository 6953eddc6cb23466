package com.evdanix.qbankapp.appqbank.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * A screen's presenter: keeps the calls it starts, and disposes of them when the screen goes.
 */
open class BasePresenter {
    private val disposables = CompositeDisposable()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    open fun onDestroy() {
        disposables.clear()
    }
}
