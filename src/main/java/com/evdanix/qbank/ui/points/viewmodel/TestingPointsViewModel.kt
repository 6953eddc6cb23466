package com.evdanix.qbank.ui.points.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evdanix.frame.AccountManager
import com.evdanix.qbank.api.QbankApiHelper
import com.evdanix.qbank.api.SkuConfig
import com.evdanix.qbank.base.QbankRequestPresenter
import com.evdanix.qbank.bean.points.TestingPointsEntity

/** The knowledge points of the current subject. */
class TestingPointsViewModel : QbankRequestPresenter() {

    private val pointsData = MutableLiveData<ArrayList<TestingPointsEntity>>()
    private val pointsStatusData = MutableLiveData<ArrayList<TestingPointsEntity>>()
    private val resetData = MutableLiveData<Boolean>()

    /** The list asked for with page type 1; null when it could not be loaded. */
    fun getPointsData(): LiveData<ArrayList<TestingPointsEntity>> = pointsData

    /** The list asked for with page type 2, the whole list with its states: the points, and those under pointsId. */
    fun getPointsStatusData(): LiveData<ArrayList<TestingPointsEntity>> = pointsStatusData

    fun getResetData(): LiveData<Boolean> = resetData

    /** The points under pointsId (0: the top level); with page type 2, after the top level. */
    fun getPointsList(sku: Int, pointsId: Long, pageType: Int) {
        request(QbankApiHelper.getApi().getPoints(sku, SkuConfig.getSubjectId(), pointsId, AccountManager.getUserId())) { under ->
            if (pageType != 2) pointsData.value = under
            else if (pointsId == 0L || under == null) pointsStatusData.value = under
            else request(QbankApiHelper.getApi().getPoints(sku, SkuConfig.getSubjectId(), 0L, AccountManager.getUserId())) {
                pointsStatusData.value = it?.apply { addAll(under) }
            }
        }
    }

    /** Deletes the user's records of the module (type 21: knowledge points). */
    fun resetRecord(sku: Int, type: Int) {
        request(QbankApiHelper.getApi().resetRecord(sku, SkuConfig.getSubjectId(), type, AccountManager.getUserId()),
                { showToast("重置失败") }) {
            if (it != null) resetData.value = true
        }
    }
}
