package com.evdanix.qbank.api

import com.blankj.utilcode.util.SPUtils
import com.evdanix.frame.SkuHelper
import com.evdanix.qbank.utils.ApplicationsHelper

/**
 * The question bank's view of the current sku and of the subject chosen in it, both kept by the
 * app's SkuHelper.
 */
object SkuConfig {

    private fun prefs() = SPUtils.getInstance("qbank-setting")

    private fun context() = ApplicationsHelper.context()

    @JvmStatic
    fun getSkuCode(): Int = SkuHelper.getSkuId(context()).toInt()

    @JvmStatic
    fun getSkuId(): Long = getSkuCode().toLong()

    @JvmStatic
    fun getSubjectId(): Long = SkuHelper.getSubjectId(context(), getSkuCode().toLong())

    @JvmStatic
    fun setSubjectId(subjectId: Long) = SkuHelper.setSubjectId(context(), getSkuCode().toLong(), subjectId)

    @JvmStatic
    fun getSubjectName(): String = SkuHelper.getSubjectName(context(), getSkuCode().toLong())

    @JvmStatic
    fun setSubjectName(subjectName: String) =
            SkuHelper.saveSubjectInfo(context(), getSkuCode().toLong(), getSubjectId(), subjectName)

    /** The app's type (1 the main question bank app). */
    @JvmStatic
    fun getAppType(): Int = prefs().getInt("qbank_app_type", 1)

    @JvmStatic
    fun setAppType(appType: Int) = prefs().put("qbank_app_type", appType)

    /** Whether consulting a teacher is open for this app. */
    @JvmStatic
    fun isConsultOpen(): Boolean = com.evdanix.qbank_transfer.QbankServerConfig.getInstance(ApplicationsHelper.context())!!.isConsultEnabled()
}
