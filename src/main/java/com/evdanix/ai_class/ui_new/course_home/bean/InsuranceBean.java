package com.evdanix.ai_class.ui_new.course_home.bean;

/** A class's insurance as the class server gives it: whether it is insured, signed, shown, of which type, and how far its data are made. */
public class InsuranceBean {
    private int insureStatus;
    private int dataProcessStatus;
    private int insureType;
    private int showStatus;
    private int signStatus;
    private int insureId;
    private int periodId;
    private int claimStatus;

    public int getInsureStatus() {
        return insureStatus;
    }

    public void setInsureStatus(int insureStatus) {
        this.insureStatus = insureStatus;
    }

    public int getDataProcessStatus() {
        return dataProcessStatus;
    }

    public void setDataProcessStatus(int dataProcessStatus) {
        this.dataProcessStatus = dataProcessStatus;
    }

    public int getInsureType() {
        return insureType;
    }

    public void setInsureType(int insureType) {
        this.insureType = insureType;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    /** The insurance, its period and its claim's state, for the claims page. */
    public int getInsureId() {
        return insureId;
    }

    public int getPeriodId() {
        return periodId;
    }

    public int getClaimStatus() {
        return claimStatus;
    }
}
