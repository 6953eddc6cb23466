package com.evdanix.ai_class.ui.mycertificate.bean;

/** A certificate the user earned in a class: its title, the page that shows it and when. */
public class CertificateEntity {
    private int id;
    private String title;
    private String url;
    private String createTime;

    public int getId() { return id; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getCreateTime() { return createTime; }
}
