package com.evdanix.tool_core.entity;

/** A banner: its picture, title, what a click opens (type) and where (url). */
public class BannerEntity {
    private int id;
    private int type;
    private String title;
    private String image;
    private String url;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return id + ":" + type + ":" + title + ":" + image + ":" + url;
    }
}
