package com.evdanix.ai_class.entity;

import java.util.List;

/** The other classes of a class type: those in progress, those ended, and the ones the user audited. */
public class OtherClassListBean {
    private List<OtherClassBean> classIn;
    private List<OtherClassBean> classEnd;
    private List<OtherClassBean> auditRecord;

    public List<OtherClassBean> getClassIn() { return classIn; }
    public List<OtherClassBean> getClassEnd() { return classEnd; }
    public List<OtherClassBean> getAuditRecord() { return auditRecord; }
}
