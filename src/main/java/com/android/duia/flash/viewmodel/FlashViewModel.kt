/*
 * Each LiveData is created lazily, so the first read of flashData or paidUserList starts its
 * request through the shared FlashApi service. That request's observer then writes the answer into
 * the LiveData. The two requests are independent, and each runs at most once per view model.
 * FlashViewModelFactory passes the SKU in, because the default factory only builds view models
 * with no constructor arguments.
 */
package com.android.duia.flash.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.duia.flash.api.FlashApi
import com.android.duia.flash.model.CommodityBuyRecordBean
import com.android.duia.flash.model.FlashBean
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator

/**
 * The SKU's flash sale (null when there is none or it can't be had) and its recent purchases
 * (empty when none), loaded when first observed.
 */
class FlashViewModel(private val skuId: Int) : ViewModel() {

    private val api = ServiceGenerator.getService(FlashApi::class.java)

    val flashData: LiveData<FlashBean?> by lazy {
        MutableLiveData<FlashBean?>().also { data ->
            api.getFlash(skuId).compose(RxSchedulers.compose()).subscribe(object : BaseObserver<FlashBean>() {
                override fun onSuccess(flash: FlashBean?) {
                    data.value = flash
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Both this error path and onException below set null, the same value as
                    // having no sale, so observers can't tell them apart.
                    data.value = null
                }

                override fun onException(model: BaseModel<*>) {
                    super.onException(model)
                    data.value = null
                }
            })
        }
    }

    val paidUserList: LiveData<List<CommodityBuyRecordBean>> by lazy {
        MutableLiveData<List<CommodityBuyRecordBean>>().also { data ->
            api.getPaidUsers(skuId).compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<List<CommodityBuyRecordBean>>() {
                    override fun onSuccess(users: List<CommodityBuyRecordBean>?) {
                        // A null body becomes an empty list, so a successful call never gives
                        // observers null.
                        data.value = users ?: emptyList()
                    }

                    // This observer overrides only onSuccess and onError, not onException, so this
                    // code sets no value for a failed server answer.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        data.value = emptyList()
                    }
                })
        }
    }
}

/** Makes the flash view model of a SKU. */
class FlashViewModelFactory(private val skuId: Int) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked: whatever class is asked for, a FlashViewModel is returned.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = FlashViewModel(skuId) as T
}
