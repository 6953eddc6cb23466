package com.evdanix.qbank_transfer

import android.content.Context
import com.blankj.utilcode.util.SPUtils

/**
 * The question bank's switches that the app sets (kept in the "qbank-setting" preferences):
 * whether the home page shows the toggle to the app's other home instead of a back button, and
 * whether consulting a teacher is offered. Both are off until the app turns them on.
 */
class QbankServerConfig private constructor() {

    private fun prefs() = SPUtils.getInstance("qbank-setting")

    fun isToggleEnabled(): Boolean = prefs().getBoolean("qbank_server_toggle_enabled", false)

    fun setToggleEnabled(enabled: Boolean) = prefs().put("qbank_server_toggle_enabled", enabled)

    fun isConsultEnabled(): Boolean = prefs().getBoolean("qbank_server_consult_enabled", false)

    fun setConsultEnabled(enabled: Boolean) = prefs().put("qbank_server_consult_enabled", enabled)

    /** Whether the wrong titles can be exported as a PDF (off until the app turns it on). */
    var isEnabled: Boolean
        get() = prefs().getBoolean("qbank_server_export_enabled", false)
        set(enabled) = prefs().put("qbank_server_export_enabled", enabled)

    companion object {
        private val INSTANCE = QbankServerConfig()

        @JvmStatic
        fun getInstance(context: Context?): QbankServerConfig = INSTANCE
    }
}
