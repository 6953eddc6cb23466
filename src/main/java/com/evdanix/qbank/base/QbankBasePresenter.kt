package com.evdanix.qbank.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The view model behind a QbankBaseFragment. loadingState drives the fragment's loading dialog
 * and state layouts (1 blocking loader, 2 cancelable loader, 3 close the loader, 4 empty,
 * 5 error, 6 content); toastMessage shows a toast.
 */
open class QbankBasePresenter : ViewModel() {

    @JvmField
    val loadingState = MutableLiveData<Int>()

    @JvmField
    val toastMessage = MutableLiveData<String>()

    fun showLoading() = loadingState.setValue(1)

    fun showCancelableLoading() = loadingState.setValue(2)

    fun dismissLoading() = loadingState.setValue(3)

    fun showEmpty() = loadingState.setValue(4)

    fun showError() = loadingState.setValue(5)

    fun showNetError() = showError()

    fun showContent() = loadingState.setValue(6)

    fun showToast(message: String?) = toastMessage.setValue(message)
}
