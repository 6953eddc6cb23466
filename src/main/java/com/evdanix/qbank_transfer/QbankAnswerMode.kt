package com.evdanix.qbank_transfer

/** How the answer page opens a paper: a new try, going on with the last one, or its report. */
class QbankAnswerMode private constructor() {
    companion object {
        fun start(): Int = -1

        fun resume(): Int = 0

        fun report(): Int = 100
    }
}
