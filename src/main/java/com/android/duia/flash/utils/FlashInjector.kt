/*
 * Builds the factory that makes a FlashViewModel bound to one SKU.
 */
package com.android.duia.flash.utils

import com.android.duia.flash.viewmodel.FlashViewModelFactory

object FlashInjector {
    @JvmStatic
    fun provideFlashViewModelFactory(skuId: Int) = FlashViewModelFactory(skuId)
}
