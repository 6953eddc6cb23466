package com.evdanix.qbank_transfer.helper.bridge

import com.evdanix.qbank_transfer.bean.QbankHomePageStateChangeEventVo
import org.greenrobot.eventbus.EventBus

/** The bridge between the app and the question bank. */
class QbankTransferHelper private constructor() {

    private var provider = QbankTransferProvider()

    fun getProvider(): QbankTransferProvider = provider

    fun setProvider(provider: QbankTransferProvider) {
        this.provider = provider
    }

    /** Tells the home page (now or when it next registers) of a change. */
    fun sendHomePageStateChange(vo: QbankHomePageStateChangeEventVo) {
        EventBus.getDefault().postSticky(vo)
    }

    companion object {
        private val INSTANCE = QbankTransferHelper()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
