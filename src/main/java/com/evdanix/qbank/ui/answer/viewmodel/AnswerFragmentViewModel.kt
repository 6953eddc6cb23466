/*
 * Sends a title's mark to the server and, only after the request succeeds, posts that mark to
 * markState for observers. A failure shows a toast and leaves markState unchanged.
 */
package com.evdanix.qbank.ui.answer.viewmodel

import androidx.lifecycle.MutableLiveData
import com.evdanix.qbank.api.QbankApiHelper
import com.evdanix.qbank.base.QbankRequestPresenter

/** An answer page's title: marks it (1) or takes the mark off (0). */
class AnswerFragmentViewModel : QbankRequestPresenter() {

    private val markState = MutableLiveData<Int>()

    fun getMarkState() = markState

    fun markTitle(titleId: Long, mark: Int, userPaperId: String) {
        disposables.add(QbankApiHelper.request(QbankApiHelper.getApi().markTitle(titleId, userPaperId, mark))
                .subscribe({ markState.value = mark }, { showToast("网络异常，请稍后重试") }))
    }
}
