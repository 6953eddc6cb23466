package com.evdanix.qbank_transfer

/** The answer page's paper types that the class pages open: a lesson's test paper, its knowledge points. */
class QbankPaperType private constructor() {
    companion object {
        fun testPaper(): Int = QbankTransferHelper.classPaperType()

        fun examPoint(): Int = 21
    }
}
