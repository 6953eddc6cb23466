package com.evdanix.integral.dialog.model

import com.evdanix.integral.entity.IntegraCommdityEntity
import com.evdanix.tool_core.net.MVPModelCallbacks

/** The points dialogs' requests: exchanging a commodity, and the points a share earns. */
interface IntegralDM {
    fun commodityExchange(commodityId: Long, skuId: Int, getType: Int, getTypeValue: Int,
                          callbacks: MVPModelCallbacks<IntegraCommdityEntity>)

    fun getShareTaskIntegral(callbacks: MVPModelCallbacks<Int>)
}
