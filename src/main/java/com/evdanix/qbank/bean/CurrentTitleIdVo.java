package com.evdanix.qbank.bean;

/** The title the answer screen jumps to. */
public class CurrentTitleIdVo {
    private final long titleId;

    public CurrentTitleIdVo(long titleId) {
        this.titleId = titleId;
    }

    public long getTitleId() {
        return titleId;
    }
}
