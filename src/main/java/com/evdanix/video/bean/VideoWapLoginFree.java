package com.evdanix.video.bean;

/** What a video page's wap login sends: the app, the SKU and the chat seat count. */
public class VideoWapLoginFree {
    private int appType;
    private int xnNum;
    private String sku;

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getXnNum() {
        return xnNum;
    }

    public void setXnNum(int xnNum) {
        this.xnNum = xnNum;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
