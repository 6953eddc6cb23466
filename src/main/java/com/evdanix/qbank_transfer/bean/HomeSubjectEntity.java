package com.evdanix.qbank_transfer.bean;

/** A subject of a SKU. */
public class HomeSubjectEntity {
    private long id;
    private String subName;

    public long getId() {
        return id;
    }

    public String getSubName() {
        return subName;
    }
}
