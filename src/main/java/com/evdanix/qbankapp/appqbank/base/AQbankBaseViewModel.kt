package com.evdanix.qbankapp.appqbank.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** A screen's view model: keeps the calls it starts and disposes of them when cleared. */
open class AQbankBaseViewModel : ViewModel() {
    protected val disposables = CompositeDisposable()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
