package com.evdanix.qbankbase.util

import com.evdanix.qbank.api.SkuConfig

/** The parameters every list request carries. */
object RequestUtils {
    @JvmStatic
    fun getCommonParam(): HashMap<String, Any> = hashMapOf("skuCode" to SkuConfig.getSkuCode(), "appType" to SkuConfig.getAppType())
}
