package com.evdanix.qbank.ui.recite.data

import com.evdanix.qbank.bean.recite.ReciteDetailVo

/** The entries of the recite pages being shown, shared by the pages. */
class QbankReciteDataManager private constructor() {

    private var reciteDetailList: ArrayList<ReciteDetailVo>? = null

    fun getReciteDetailList(): ArrayList<ReciteDetailVo>? = reciteDetailList

    fun setReciteDetailList(list: ArrayList<ReciteDetailVo>?) {
        reciteDetailList = list
    }

    companion object {
        private val instance = QbankReciteDataManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
