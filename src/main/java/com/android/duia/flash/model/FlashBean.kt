package com.android.duia.flash.model

/** A flash sale: its id, today's order count, its end (ms) and its goods. */
data class FlashBean(
    var flashId: Int = 0,
    var orderNum: Int = 0,
    var endTime: Long = 0,
    var bookShopFlashs: List<FlashGoodsBean> = emptyList()
)

/** One article of a flash sale, with its sale and original price in yuan. */
data class FlashGoodsBean(
    var id: Long = 0,
    var title: String? = null,
    var coverUrl: String? = null,
    var flashPrice: Double = 0.0,
    var price: Double = 0.0
)
