package com.evdanix.posters.model;

import java.io.Serializable;

/**
 * A poster (splash, pop-up or banner ad) as the server sends it: what it shows (content or, for
 * display type 1, its share page), its title and jump button, and where it leads (jumpUrl).
 */
public class PosterBean implements Serializable {
    private int id;
    private int appAdManageId;
    private int position;
    private int displayType;
    private String topTitle;
    private String content;
    private String jumpButtonText;
    private String jumpButtonColor;
    private String jumpButtonFontColor;
    private String jumpUrl;
    private int type;
    private int jumpType;
    private int loginStatus;
    private String imgUrl;

    public int getId() {
        return id;
    }

    public int getAppAdManageId() {
        return appAdManageId;
    }

    /** -2 a pop-up, -1 the splash, else a banner position. */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** 2: the poster opens a page when tapped. */
    public int getType() {
        return type;
    }

    /** 22: the page is a web page (content is its address). */
    public int getJumpType() {
        return jumpType;
    }

    /** 1: shown only to users logged out, 2: only to users logged in (others skip it). */
    public int getLoginStatus() {
        return loginStatus;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getDisplayType() {
        return displayType;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public String getContent() {
        return content;
    }

    public String getJumpButtonText() {
        return jumpButtonText;
    }

    public String getJumpButtonColor() {
        return jumpButtonColor;
    }

    public String getJumpButtonFontColor() {
        return jumpButtonFontColor;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
