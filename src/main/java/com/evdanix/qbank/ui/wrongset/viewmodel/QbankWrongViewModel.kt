package com.evdanix.qbank.ui.wrongset.viewmodel

import androidx.lifecycle.MutableLiveData
import com.evdanix.frame.AccountManager
import com.evdanix.qbank.api.QbankApiHelper
import com.evdanix.qbank.base.QbankRequestPresenter
import com.evdanix.qbank.bean.answer.WrongTopicNewsetEntity
import com.evdanix.qbank.bean.points.TestingPointsEntity

/**
 * The wrong set's (and, with collect set, the collected set's) lists: whether the user has wrong
 * titles by knowledge point, a page of the newest wrong titles (pages), a page in random order
 * (newset result), and clearing them. A page is null when it could not be loaded and empty past
 * the last one; offline nothing is asked and nothing loads.
 */
class QbankWrongViewModel : QbankRequestPresenter() {

    /** Lists the collected titles instead of the wrong ones. */
    var collect = false
    var isLoading = false
    var isExporting = false
    var isSelectMode = false

    val hasTopicsData = MutableLiveData<Boolean>()
    val pointsData = MutableLiveData<ArrayList<TestingPointsEntity>>()
    val notEmptyData = MutableLiveData<Boolean>()

    val pages = MutableLiveData<WrongTopicNewsetEntity>()
    @get:JvmName("deleteResultData")
    val deleteResult = MutableLiveData<String>()
    val batchDeleteResult = MutableLiveData<String>()
    val deleteTopicResult = MutableLiveData<String>()
    val deleteSetResult = MutableLiveData<String>()

    private val newsetResult = MutableLiveData<WrongTopicNewsetEntity>()
    private val clearResult = MutableLiveData<String>()
    private val removeResult = MutableLiveData<String>()
    private val emptyResult = MutableLiveData<String>()

    // The names the collected list uses for the same values.
    val pageLiveData get() = pages
    val removeLiveData get() = removeResult
    val deleteLiveData get() = deleteResult
    val reloadLiveData get() = batchDeleteResult
    val clearLiveData get() = clearResult

    fun getNewsetResult() = newsetResult
    fun getDeleteResult() = deleteResult
    fun getClearResult() = clearResult
    fun getRemoveResult() = removeResult
    fun getEmptyResult() = emptyResult

    /** Whether the user has wrong titles under knowledge points (the third tab). */
    fun loadWrongTopics(skuId: Long) {
        isLoading = true
        disposables.add(QbankApiHelper.request(QbankApiHelper.getApi().getWrongPoints(skuId, AccountManager.getUserId()))
                .subscribe({
                    isLoading = false
                    val points = it.resInfo ?: arrayListOf()
                    pointsData.value = points
                    hasTopicsData.value = points.isNotEmpty()
                }, {
                    isLoading = false
                    hasTopicsData.value = false
                }))
    }

    fun loadPage(sourceId: Long, pageNum: Int, pageSize: Int, type: Int, info: HashMap<String, Any>) =
            loadTitles(sourceId, pageNum, pageSize, 0, pages)

    fun getWrongNewsetTitles(sourceId: Long, pageNum: Int, pageSize: Int, type: Int, info: HashMap<String, Any>) =
            loadTitles(sourceId, pageNum, pageSize, 1, newsetResult)

    private fun loadTitles(sourceId: Long, pageNum: Int, pageSize: Int, random: Int, result: MutableLiveData<WrongTopicNewsetEntity>) {
        val api = QbankApiHelper.getApi()
        val userId = AccountManager.getUserId()
        val call = if (collect) api.getCollectTitles(sourceId, userId, pageNum, pageSize)
        else api.getWrongTitles(sourceId, userId, random, pageNum, pageSize, null)
        isLoading = true
        disposables.add(QbankApiHelper.request(call).subscribe({
            isLoading = false
            val page = it.resInfo ?: WrongTopicNewsetEntity()
            if (pageNum == 1) notEmptyData.value = page.titles.isNotEmpty()
            result.value = page
        }, {
            isLoading = false
            result.value = null
        }))
    }

    /** Clears all the user's wrong titles; deleteResult says "删除成功" when done. */
    fun deleteWrongTopics(sourceId: Long, pointId: Long, level: Int, titleId: Long, type: Int, info: HashMap<String, Any>) {
        disposables.add(QbankApiHelper.request(QbankApiHelper.getApi().clearWrongTitles(sourceId, AccountManager.getUserId(), pointId))
                .subscribe({
                    notEmptyData.value = false
                    hasTopicsData.value = false
                    deleteResult.value = "删除成功"
                }, { deleteResult.value = "删除失败" }))
    }
}
