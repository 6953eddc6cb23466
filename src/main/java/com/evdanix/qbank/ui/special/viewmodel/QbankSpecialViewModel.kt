package com.evdanix.qbank.ui.special.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evdanix.frame.AccountManager
import com.evdanix.qbank.api.QbankApiHelper
import com.evdanix.qbank.api.SkuConfig
import com.evdanix.qbank.base.QbankRequestPresenter
import com.evdanix.qbank.bean.special.SpecialListEntity

/** The special exercises of the current subject: the topics, and the children of a topic. */
class QbankSpecialViewModel : QbankRequestPresenter() {

    private val specialListData = MutableLiveData<ArrayList<SpecialListEntity>?>()
    private val childListData = MutableLiveData<ArrayList<SpecialListEntity>?>()
    private val refreshEvent = MutableLiveData<Boolean>()

    fun getSpecialListData(): LiveData<ArrayList<SpecialListEntity>?> = specialListData

    fun getChildListData(): LiveData<ArrayList<SpecialListEntity>?> = childListData

    /** Told when the records were reset, so the list is loaded again. */
    fun getRefreshEvent(): LiveData<Boolean> = refreshEvent

    /**
     * Mode 1 loads the topics (null when they could not be loaded); mode 2 the children of chapterId,
     * after the topics shown take their new counts (the screen shows them with the children).
     */
    fun loadList(sku: Int, chapterId: Long, mode: Int) {
        if (mode == 1) {
            request(QbankApiHelper.getApi().getSpecials(sku, SkuConfig.getSubjectId(), 0L, AccountManager.getUserId())) { specialListData.value = it }
        } else {
            request(QbankApiHelper.getApi().getSpecials(sku, SkuConfig.getSubjectId(), 0L, AccountManager.getUserId())) { topics ->
                specialListData.value?.forEach { shown -> topics?.find { it.id == shown.id }?.let { shown.doCount = it.doCount; shown.accuracy = it.accuracy } }
                request(QbankApiHelper.getApi().getSpecials(sku, SkuConfig.getSubjectId(), chapterId, AccountManager.getUserId())) { childListData.value = it }
            }
        }
    }

    /** Deletes the user's records of the module (type 8: specials). */
    fun resetRecord(sku: Int, type: Int) {
        request(QbankApiHelper.getApi().resetRecord(sku, SkuConfig.getSubjectId(), type, AccountManager.getUserId()),
                { showToast("重置失败") }) {
            if (it != null) refreshEvent.value = true
        }
    }
}
