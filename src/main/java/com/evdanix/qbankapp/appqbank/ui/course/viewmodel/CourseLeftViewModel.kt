/*
 * Each load or action sends its parameters to one server path through AQbankHttp.post and turns
 * the outcome into a PToVData on a single LiveData, so the screen tells results apart only by
 * their code. The callbacks helper adapts a success lambda and a failure lambda to
 * MVPModelCallbacks. subscribeCourse changes the OpenClassesEntity it was given in place, then
 * posts that same object back.
 */
package com.evdanix.qbankapp.appqbank.ui.course.viewmodel

import androidx.lifecycle.MutableLiveData
import com.evdanix.frame.AccountManager
import com.evdanix.frame.SkuHelper
import com.evdanix.qbankapp.appqbank.api.AQbankHttp
import com.evdanix.qbankapp.appqbank.base.AQbankBaseViewModel
import com.evdanix.qbankapp.appqbank.bean.BaobanEntity
import com.evdanix.qbankapp.appqbank.bean.PToVData
import com.evdanix.tool_core.entity.OpenClassesEntity
import com.evdanix.tool_core.helper.ApplicationHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.google.gson.reflect.TypeToken

/**
 * The course list's data: today's open classes (10101, or 101012 on failure), the SKU's system
 * classes (10102, or 101021) and subscribing to an open class (101013 with the updated class, or
 * 101014 with the action's name).
 */
class CourseLeftViewModel : AQbankBaseViewModel() {

    /**
     * Typed Any, but every value set here is a PToVData.
     */
    private val pToVLiveData = MutableLiveData<Any>()

    fun getPToVLiveData(): MutableLiveData<Any> = pToVLiveData

    /**
     * Read on each call, so a change of SKU applies to the next request.
     */
    private fun skuId() = SkuHelper.getSkuId(ApplicationHelper.getApplication()).toString()

    fun loadOpenClasses() {
        val params = mapOf("skuId" to skuId(), "userId" to AccountManager.getUserId().toString())
        AQbankHttp.post("/opencourse/today", params, object : TypeToken<List<OpenClassesEntity>>() {}.type,
                callbacks<List<OpenClassesEntity>>({ pToVLiveData.value = PToVData(10101, it) },
                        { pToVLiveData.value = PToVData(101012, null) }))
    }

    fun loadBaobanList() {
        AQbankHttp.post("/course/baoban/list", mapOf("skuId" to skuId()), object : TypeToken<List<BaobanEntity>>() {}.type,
                callbacks<List<BaobanEntity>>({ pToVLiveData.value = PToVData(10102, it) },
                        { pToVLiveData.value = PToVData(101021, null) }))
    }

    /** Subscribes to the class, or cancels the subscription when it has one. */
    fun subscribeCourse(openClass: OpenClassesEntity) {
        // Only state 0 counts as not subscribed; any other state takes the unsubscribe path.
        val subscribe = openClass.state == 0
        val params = mapOf("classId" to openClass.id.toString(), "userId" to AccountManager.getUserId().toString())
        AQbankHttp.post(if (subscribe) "/opencourse/subscribe" else "/opencourse/unsubscribe", params, Any::class.java,
                callbacks<Any>({
                    openClass.state = if (subscribe) 1 else 0
                    // Example: state 0 with subscribeNum 5 becomes state 1 and 6; state 1 with 6
                    // goes back to state 0 and 5.
                    openClass.subscribeNum += if (subscribe) 1 else -1
                    pToVLiveData.value = PToVData(101013, openClass)
                }, { pToVLiveData.value = PToVData(101014, if (subscribe) "预约" else "取消预约") }))
    }

    /**
     * onSuccess passes the data on even when it is null. onError and onException both go to
     * failure, which gets no detail of the error.
     */
    private fun <T> callbacks(success: (T?) -> Unit, failure: () -> Unit) = object : MVPModelCallbacks<T> {
        override fun onSuccess(data: T) = success(data)
        override fun onError(e: Throwable?) = failure()
        override fun onException(model: BaseModel<*>?) = failure()
    }
}
