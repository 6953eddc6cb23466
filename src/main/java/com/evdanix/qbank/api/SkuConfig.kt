package com.evdanix.qbank.api

import com.blankj.utilcode.util.SPUtils
import com.evdanix.frame.SkuHelper
import com.evdanix.qbank.utils.ApplicationsHelper

/**
 * The question bank's view of the current sku (the app's SkuHelper) and of the subject chosen
 * in it, which is kept per sku in the "qbank-setting" preferences.
 */
object SkuConfig {

    private fun prefs() = SPUtils.getInstance("qbank-setting")

    @JvmStatic
    fun getSkuCode(): Int = SkuHelper.getSkuId(ApplicationsHelper.context()).toInt()

    @JvmStatic
    fun getSubjectId(): Long = prefs().getLong("qbank_subject_id_" + getSkuCode(), 0L)

    @JvmStatic
    fun setSubjectId(subjectId: Long) = prefs().put("qbank_subject_id_" + getSkuCode(), subjectId)

    @JvmStatic
    fun getSubjectName(): String = prefs().getString("qbank_subject_name_" + getSkuCode(), "")

    @JvmStatic
    fun setSubjectName(subjectName: String) = prefs().put("qbank_subject_name_" + getSkuCode(), subjectName)

    /** The app's type (1 the main question bank app). */
    @JvmStatic
    fun getAppType(): Int = prefs().getInt("qbank_app_type", 1)

    @JvmStatic
    fun setAppType(appType: Int) = prefs().put("qbank_app_type", appType)

    /** Whether consulting a teacher is open for this app. */
    @JvmStatic
    fun isConsultOpen(): Boolean = com.evdanix.qbank_transfer.QbankServerConfig.getInstance(ApplicationsHelper.context())!!.isConsultEnabled()
}
