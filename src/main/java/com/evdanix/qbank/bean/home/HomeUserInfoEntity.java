package com.evdanix.qbank.bean.home;

import java.io.Serializable;

/** The user's totals for a subject: questions done and their accuracy in percent. */
public class HomeUserInfoEntity implements Serializable {

    private long doTitleCount;
    private double accuracy;

    public long getDoTitleCount() {
        return doTitleCount;
    }

    public void setDoTitleCount(long doTitleCount) {
        this.doTitleCount = doTitleCount;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

}
