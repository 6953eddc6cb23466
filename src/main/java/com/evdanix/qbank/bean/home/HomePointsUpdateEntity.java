package com.evdanix.qbank.bean.home;

import java.io.Serializable;

/** Whether the subject's knowledge points changed (isAlert 1) and the notice to show. */
public class HomePointsUpdateEntity implements Serializable {

    private int isAlert;
    private String details;

    public int getIsAlert() {
        return isAlert;
    }

    public void setIsAlert(int isAlert) {
        this.isAlert = isAlert;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

}
