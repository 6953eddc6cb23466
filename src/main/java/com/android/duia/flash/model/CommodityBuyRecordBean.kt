package com.android.duia.flash.model

/** A recent purchase: who bought (avatar), what (type: system, book, thematic) and when (ms). */
data class CommodityBuyRecordBean(
    var comId: Long = 0,
    var type: String? = null,
    var commodityTitle: String? = null,
    var picUrl: String? = null,
    var buyTime: Long = 0
)
