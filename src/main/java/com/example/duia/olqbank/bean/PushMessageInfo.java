package com.example.duia.olqbank.bean;

/** A notice or an advertisement of the older bank's message server. */
public class PushMessageInfo {

    private int id;
    private String title;
    private int sku;
    private long createTime;
    private String url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getSku() {
        return sku;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getUrl() {
        return url;
    }
}
