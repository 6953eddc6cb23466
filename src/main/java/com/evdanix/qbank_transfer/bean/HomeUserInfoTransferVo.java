package com.evdanix.qbank_transfer.bean;

/** The user's question counts: wrong, collected, and answered records. */
public class HomeUserInfoTransferVo {
    private int errorTotalNum;
    private int collectTotalNum;
    private int recordCount;

    public int getErrorTotalNum() {
        return errorTotalNum;
    }

    public int getCollectTotalNum() {
        return collectTotalNum;
    }

    public int getRecordCount() {
        return recordCount;
    }
}
