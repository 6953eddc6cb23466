/*
 * Sends integral-service requests through the interface from ServiceGenerator, applies
 * RxSchedulers.compose() to each, and passes results to an observer that wraps the caller's
 * MVPModelCallbacks. Each call is fire-and-forget: no subscription is kept, so nothing here can
 * cancel a request once it has started.
 */
package com.evdanix.integral.dialog.model

import com.evdanix.frame.AccountManager
import com.evdanix.frame.SkuHelper
import com.evdanix.integral.api.RestClassApi
import com.evdanix.integral.entity.IntegraCommdityEntity
import com.evdanix.integral.entity.IntegraVipSkuEntity
import com.evdanix.tool_core.helper.AppContextHelper
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator

class IntegralDialogModel : IntegralDM {
    override fun commodityExchange(commodityId: Long, skuId: Int, getType: Int
                                   , getTypeValue: Int, callbacks: MVPModelCallbacks<IntegraCommdityEntity>) {
        // The user id is read from AccountManager at call time, so the request carries whichever
        // account is logged in when it is made.
        ServiceGenerator.getIntegralService(RestClassApi::class.java)
            .commodityExchange(AccountManager.getUserId(), commodityId, skuId, getType, getTypeValue)
            .compose(RxSchedulers.compose())
            .subscribe(CommodityExchangeObserver(callbacks))

    }

    override fun getShareTaskIntegral(callbacks: MVPModelCallbacks<Int>) {
        ServiceGenerator.getIntegralService(RestClassApi::class.java)
            .getShareTaskIntegral()
            .compose(RxSchedulers.compose())
            .subscribe(ShareTaskIntegralObserver(callbacks))
    }

    companion object {
        /**
         * 获取会员信息
         */
        fun getVipBySkuAndTime(time: Int, callbacks: MVPModelCallbacks<IntegraVipSkuEntity>) {
            // This is in the companion so it needs no instance, and the SKU comes from the
            // application context instead of from the caller.
            ServiceGenerator.getIntegralService(RestClassApi::class.java)
                .getVipBySkuAndTime(SkuHelper.getSku(AppContextHelper.getContext()).toInt(), time)
                .compose(RxSchedulers.compose())
                .subscribe(VipBySkuAndTimeObserver(callbacks))
        }
    }
}
