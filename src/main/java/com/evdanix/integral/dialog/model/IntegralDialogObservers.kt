/*
 * Bridges BaseObserver to MVPModelCallbacks. CallbacksObserver forwards each outcome, and the
 * three subclasses only fix its type for the exchange, share-points and VIP-offer results.
 */
package com.evdanix.integral.dialog.model

import com.evdanix.integral.entity.IntegraCommdityEntity
import com.evdanix.integral.entity.IntegraVipSkuEntity
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.MVPModelCallbacks

/** Hands a points request's outcome to the dialog's callbacks. */
open class CallbacksObserver<T>(private val callbacks: MVPModelCallbacks<T>) : BaseObserver<T>() {
    override fun onSuccess(data: T) {
        callbacks.onSuccess(data)
    }

    /**
     * Lets BaseObserver handle the error first, then tells the callbacks. onException does the
     * same, while onSuccess goes straight to the callbacks.
     */
    override fun onError(e: Throwable) {
        super.onError(e)
        callbacks.onError(e)
    }

    override fun onException(model: BaseModel<*>) {
        super.onException(model)
        callbacks.onException(model)
    }
}

class CommodityExchangeObserver(callbacks: MVPModelCallbacks<IntegraCommdityEntity>) :
    CallbacksObserver<IntegraCommdityEntity>(callbacks)

class ShareTaskIntegralObserver(callbacks: MVPModelCallbacks<Int>) : CallbacksObserver<Int>(callbacks)

class VipBySkuAndTimeObserver(callbacks: MVPModelCallbacks<IntegraVipSkuEntity>) :
    CallbacksObserver<IntegraVipSkuEntity>(callbacks)
