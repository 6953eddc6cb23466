package com.evdanix.qbankapp.appqbank.bean;

/** A SKU (exam type) as the drawer lists it: its name, icons and consult ids. */
public class BigMainBean {
    private int skuId;
    private String skuName;
    private String coverUrl;
    private String selectedUrl;
    private String meiQiaId;
    private String consultType;

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getSelectedUrl() {
        return selectedUrl;
    }

    public String getMeiQiaId() {
        return meiQiaId;
    }

    public String getConsultType() {
        return consultType;
    }
}
