/*
 * Drives the knowledge point screens for wrong and collected titles. Both point loads land in one
 * shared points LiveData: the list (empty when the server sends none) or null on failure. Each
 * delete reports a fixed success or failure text through its own LiveData. Export sets
 * loadingState around its request and posts the PDF info for the screen to handle. Every request
 * is added to disposables.
 */
package com.evdanix.qbank.ui.wrongset.viewmodel

import androidx.lifecycle.MutableLiveData
import com.evdanix.frame.AccountManager
import com.evdanix.qbank.api.ExerciseLauncher
import com.evdanix.qbank.api.QbankApiHelper
import com.evdanix.qbank.base.QbankRequestPresenter
import com.evdanix.qbank.bean.ExportPdfVo
import com.evdanix.qbank.bean.answer.WrongTopicNewsetEntity
import com.evdanix.qbank.bean.livedata.ListLiveDataManager
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.utils.ApplicationsHelper

/**
 * The wrong (and collected) titles by knowledge point: loads the points, opens a point's titles
 * on the answer screen, deletes a point's titles and exports the chosen points as a PDF.
 */
class QbankWrongTopicSetViewModel : QbankRequestPresenter() {

    private val points = MutableLiveData<ArrayList<TestingPointsEntity>>()
    private val deleteAll = MutableLiveData<String>()
    private val deleteWrong = MutableLiveData<String>()
    private val deleteNote = MutableLiveData<String>()
    private val deleteCollect = MutableLiveData<String>()
    private val deleteLevelOne = MutableLiveData<String>()
    private val deleteLevelTwo = MutableLiveData<String>()
    private val deleteLevelThree = MutableLiveData<String>()
    private val selectMode = MutableLiveData<Boolean>()
    private val exportPdf = MutableLiveData<ExportPdfVo>()

    /**
     * Both getters return the same points object, so wrong and collected loads overwrite each
     * other's list.
     */
    fun getPointsLiveData() = points
    fun getTestingPointsLiveData() = points
    /**
     * Getter pairs such as these share one LiveData, so an observer of either name sees the same
     * value.
     */
    fun getDeleteAllLiveData() = deleteAll
    fun getDeleteAllResult() = deleteAll
    fun getDeleteWrongLiveData() = deleteWrong
    fun getDeleteNoteLiveData() = deleteNote
    fun getDeleteCollectLiveData() = deleteCollect
    fun getDeleteLevelOneResult() = deleteLevelOne
    fun getDeleteLevelTwoResult() = deleteLevelTwo
    fun getDeleteLevelThreeResult() = deleteLevelThree
    fun getSelectModeLiveData() = selectMode
    fun getExportPdfLiveData() = exportPdf

    /** The wrong titles' knowledge points (editMode: 1 while choosing points to export). */
    fun loadPoints(skuId: Long, parentId: Long, type: Int, editMode: Int) {
        disposables.add(QbankApiHelper.request(QbankApiHelper.getApi().getWrongPoints(skuId, AccountManager.getUserId()))
                .subscribe({ points.value = it.resInfo ?: arrayListOf() }, { points.value = null }))
    }

    /** The collected titles' knowledge points. */
    fun loadTestingPoints(skuId: Long, parentId: Long, type: Int) {
        // Same shape as loadPoints, but asks for the collected titles' points.
        disposables.add(QbankApiHelper.request(QbankApiHelper.getApi().getCollectPoints(skuId, AccountManager.getUserId()))
                .subscribe({ points.value = it.resInfo ?: arrayListOf() }, { points.value = null }))
    }

    fun setSelectMode(select: Boolean) {
        selectMode.value = select
    }

    /** Loads a point's wrong titles and hands them to the answer screen. */
    fun openTestingPoint(memberId: Long, pointId: Long, level: Int, titleId: Long, type: Int, info: HashMap<String, Any>) {
        // Asks for the first page of up to 100 titles of pointId, not in random order, with
        // memberId as the source.
        disposables.add(QbankApiHelper.request(QbankApiHelper.getApi().getWrongTitles(memberId, AccountManager.getUserId(), 0, 1, 100, pointId))
                .subscribe({
                    val page = it.resInfo ?: WrongTopicNewsetEntity()
                    // An empty page only shows a toast. Nothing is handed over and the answer
                    // screen is not opened.
                    if (page.titles.isEmpty()) {
                        showToast("暂无错题")
                        return@subscribe
                    }
                    // The page goes into the shared ListLiveDataManager before the launcher
                    // starts, so it is already in place when the answer screen reads it. The
                    // receiver value is set together with it.
                    ListLiveDataManager.getInstance().mReceiver = 2
                    ListLiveDataManager.getInstance().mListLiveData.value = page
                    ExerciseLauncher(ApplicationsHelper.context(), -100, -1).setPointId(pointId).setWrongType(type)
                            .setExtraInfo(info).start()
                }, { showToast("网络异常，请稍后重试") }))
    }

    /** Drops the collected titles of a point (level 1, 2 or 3 of the tree). */
    fun deleteCollect(memberId: Long, pointId: Long, level: Int, titleId: Long, type: Int, info: HashMap<String, Any>) {
        // Picks the LiveData that reports the result. Levels 1 and 2 have their own; any other
        // level, such as 0 or 4, reports through level three.
        val result = when (level) {
            1 -> deleteLevelOne
            2 -> deleteLevelTwo
            else -> deleteLevelThree
        }
        disposables.add(QbankApiHelper.request(QbankApiHelper.getApi().deleteCollect(memberId, AccountManager.getUserId(), pointId, level))
                .subscribe({ result.value = "删除成功" }, { result.value = "删除失败" }))
    }

    /** Clears the wrong titles of a point. */
    fun deleteWrong(memberId: Long, pointId: Long) {
        disposables.add(QbankApiHelper.request(QbankApiHelper.getApi().clearWrongTitles(memberId, AccountManager.getUserId(), pointId))
                .subscribe({ deleteWrong.value = "删除成功" }, { deleteWrong.value = "删除失败" }))
    }

    /** Exports the chosen points' wrong titles (ids joined by commas). */
    fun exportPoints(skuId: Long, pointIds: String) {
        // loadingState goes to 1 here and to 3 on either outcome, so whatever watches it always
        // sees the request end.
        loadingState.value = 1
        disposables.add(QbankApiHelper.request(QbankApiHelper.getApi().exportWrongTitles(skuId, AccountManager.getUserId(), pointIds))
                .subscribe({
                    loadingState.value = 3
                    // A reply without resInfo posts nothing, so only the loading ends and no PDF
                    // info is sent.
                    it.resInfo?.let { vo -> exportPdf.value = vo }
                }, {
                    loadingState.value = 3
                    showToast("导出失败")
                }))
    }
}
