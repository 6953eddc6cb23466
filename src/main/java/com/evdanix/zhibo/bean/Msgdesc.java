package com.evdanix.zhibo.bean;

/** A banner of the live pages: its image and where a tap leads. */
public class Msgdesc {
    private int id;
    private String imgUrl;
    private String linkUrl;

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
