package com.evdanix.qbank_transfer.bean;

/** Tells the question bank home page what changed: 1 the SKU, 3 unread consult messages. */
public class QbankHomePageStateChangeEventVo {
    private final int state;

    public QbankHomePageStateChangeEventVo(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
