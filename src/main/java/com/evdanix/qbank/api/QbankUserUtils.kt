package com.evdanix.qbank.api

import com.evdanix.frame.AccountManager

/** The signed-in user as the question bank sees it. */
object QbankUserUtils {

    @JvmStatic
    fun getUserName(): String = AccountManager.getUserName()

    @JvmStatic
    fun getAvatar(): String = AccountManager.getAvatar()

    /** VIP of the current sku. */
    @JvmStatic
    fun isVip(): Boolean = AccountManager.isSkuVip(SkuConfig.getSkuCode())

    @JvmStatic
    fun hasVipPermission(): Boolean = isVip()
}
