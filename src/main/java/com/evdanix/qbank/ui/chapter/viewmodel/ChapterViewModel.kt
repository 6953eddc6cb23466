package com.evdanix.qbank.ui.chapter.viewmodel

import androidx.lifecycle.MutableLiveData
import com.evdanix.frame.AccountManager
import com.evdanix.qbank.api.QbankApiHelper
import com.evdanix.qbank.api.SkuConfig
import com.evdanix.qbank.base.QbankRequestPresenter
import com.evdanix.qbank.bean.chapter.TestChapterEntity

/** The chapter exercises of the current subject: the chapters, and the papers of a chapter. */
class ChapterViewModel : QbankRequestPresenter() {

    /** The chapters; null when they could not be loaded. */
    val chapterLiveData = MutableLiveData<ArrayList<TestChapterEntity>>()

    /** The chapter asked for, with its papers. */
    val paperLiveData = MutableLiveData<ArrayList<TestChapterEntity>>()

    /** Mode 1 loads the chapters of the sku's subject; mode 2 the chapter chapterId with its papers. */
    fun loadChapters(skuId: Long, chapterId: Long, mode: Int) {
        if (mode == 1) {
            request(QbankApiHelper.getApi().getChapters(skuId.toInt(), SkuConfig.getSubjectId(), 0L, null, AccountManager.getUserId())) {
                chapterLiveData.value = it
            }
        } else {
            request(QbankApiHelper.getApi().getChapters(skuId.toInt(), SkuConfig.getSubjectId(), null, chapterId, AccountManager.getUserId())) {
                paperLiveData.value = it
            }
        }
    }
}
