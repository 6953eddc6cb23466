package com.evdanix.qbank.ui.home.viewmodel

import android.animation.ObjectAnimator
import android.content.Context
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.SPUtils
import com.evdanix.frame.AccountManager
import com.evdanix.qbank.api.QbankApiHelper
import com.evdanix.qbank.base.QbankRequestPresenter
import com.evdanix.qbank.bean.home.HomeExamInfosEntity
import com.evdanix.qbank.bean.home.HomeModelInfoEntity
import com.evdanix.qbank.bean.home.HomePointsUpdateEntity
import com.evdanix.qbank.bean.home.HomeSubjectEntity
import com.evdanix.qbank.bean.home.HomeUserInfoEntity
import com.google.gson.Gson
import retrofit2.HttpException

/**
 * The question bank's home page: the sku's subjects, and for the chosen subject its modules, the
 * user's totals, the exam dates, whether its knowledge points changed and whether mock exams are
 * open. A list that could not be loaded is given as null; a server that answers 503 is busy.
 */
class QbankHomeViewModel : QbankRequestPresenter() {

    private val subjects = MutableLiveData<ArrayList<HomeSubjectEntity>>()
    private val examInfos = MutableLiveData<ArrayList<HomeExamInfosEntity>>()
    private val userInfo = MutableLiveData<HomeUserInfoEntity>()
    private val modelInfos = MutableLiveData<ArrayList<HomeModelInfoEntity>>()
    private val pointsUpdate = MutableLiveData<HomePointsUpdateEntity>()
    private val maintainInfo = MutableLiveData<String>()
    private val serverBusy = MutableLiveData<Boolean>()
    private val mockVisible = MutableLiveData<Boolean>()

    fun getSubjects(): LiveData<ArrayList<HomeSubjectEntity>> = subjects
    fun getExamInfos(): LiveData<ArrayList<HomeExamInfosEntity>> = examInfos
    fun getUserInfo(): LiveData<HomeUserInfoEntity> = userInfo
    fun getModelInfos(): LiveData<ArrayList<HomeModelInfoEntity>> = modelInfos
    fun getPointsUpdate(): LiveData<HomePointsUpdateEntity> = pointsUpdate
    fun getMaintainInfo(): LiveData<String> = maintainInfo
    fun getServerBusy(): MutableLiveData<Boolean> = serverBusy
    fun getMockVisible(): LiveData<Boolean> = mockVisible

    private val busy: (Throwable) -> Unit = { if (it is HttpException && it.code() == 503) serverBusy.value = true }

    /**
     * The sku's subjects, also kept for the page offline ("qbank_transfer_subject_data_<sku>").
     * showLoading asks for the loading dialog while they load.
     */
    fun loadSubjects(skuCode: Int, showLoading: Boolean) {
        if (showLoading) showLoading()
        request(QbankApiHelper.getApi().getSubjects(skuCode), busy) {
            if (showLoading) dismissLoading()
            if (it != null) {
                SPUtils.getInstance("qbank-setting").put("qbank_transfer_subject_data_$skuCode", Gson().toJson(it))
                subjects.value = it
            }
        }
    }

    fun loadModelInfos(skuCode: Int, subjectId: Long) {
        request(QbankApiHelper.getApi().getModelInfos(skuCode, subjectId), busy) { modelInfos.value = it }
    }

    fun loadUserInfo(skuCode: Int, subjectId: Long) {
        request(QbankApiHelper.getApi().getUserInfo(skuCode, subjectId, AccountManager.getUserId()), busy) { userInfo.value = it }
    }

    fun loadExamInfos(skuCode: Int, subjectId: Long) {
        request(QbankApiHelper.getApi().getExamInfos(skuCode, subjectId), busy) { examInfos.value = it }
    }

    fun loadPointsUpdate(subjectId: Long) {
        request(QbankApiHelper.getApi().getPointsUpdate(subjectId), busy) { if (it != null) pointsUpdate.value = it }
    }

    fun loadMockState(context: Context, skuCode: Int) {
        request(QbankApiHelper.getApi().getMockState(skuCode), busy) { mockVisible.value = it?.open == 1 }
    }

    /** Turns the title's arrow up while the subject list is open, and back down. */
    fun rotateArrow(arrow: ImageView, open: Boolean) {
        ObjectAnimator.ofFloat(arrow, "rotation", if (open) 0f else 180f, if (open) 180f else 0f).setDuration(200).start()
    }
}
