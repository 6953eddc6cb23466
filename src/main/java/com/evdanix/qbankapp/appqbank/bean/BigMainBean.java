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

    // An exam type as the exam type choice lists it (/sku/exam/types).
    private int id;
    private long sku;
    private String virtualSkuName;
    private String skuCoverUrl;
    private String xiaoneng;
    private int groupId;
    private int topic;
    private String subjectRelation;

    /** The exam type's own (virtual SKU) id. */
    public int getId() {
        return id;
    }

    /** The SKU the exam type belongs to. */
    public long getSku() {
        return sku;
    }

    public String getVirtualSkuName() {
        return virtualSkuName;
    }

    public String getSkuCoverUrl() {
        return skuCoverUrl;
    }

    public String getXiaoneng() {
        return xiaoneng;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getTopic() {
        return topic;
    }

    /** The exam type's subjects, as the server relates them (JSON). */
    public String getSubjectRelation() {
        return subjectRelation;
    }
}
