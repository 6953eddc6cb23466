package com.evdanix.qbank.bean;

/** An export of wrong titles as a PDF: its address and name. */
public class ExportPdfVo {
    private String url;
    private String name;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
