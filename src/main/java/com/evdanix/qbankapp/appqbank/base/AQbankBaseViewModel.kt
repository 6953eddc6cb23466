package com.evdanix.qbankapp.appqbank.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * A screen's view model: keeps the calls it starts and disposes of them when cleared, and the
 * page's state (loading, content, empty, a progress dialog) for its page to show.
 */
open class AQbankBaseViewModel : ViewModel() {
    protected val disposables = CompositeDisposable()

    /** The page's state: one of the STATE_ constants. */
    val pageState = MutableLiveData<Int>()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun showLoading() = pageState.setValue(STATE_LOADING)

    fun showContent() = pageState.setValue(STATE_CONTENT)

    fun showEmpty() = pageState.setValue(STATE_EMPTY)

    fun showProgressDialog() = pageState.setValue(STATE_PROGRESS)

    /** Ends a loading state or a progress dialog. */
    fun dismissLoading() = pageState.setValue(STATE_DONE)

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    companion object {
        const val STATE_LOADING = 1
        const val STATE_CONTENT = 2
        const val STATE_EMPTY = 3
        const val STATE_PROGRESS = 4
        const val STATE_DONE = 5
    }
}
