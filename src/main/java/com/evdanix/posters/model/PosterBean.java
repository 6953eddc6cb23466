package com.evdanix.posters.model;

import java.io.Serializable;

/** A poster (advertising slot's item): its image and what a click on it opens. */
public class PosterBean implements Serializable {
    private long id;
    /** 1: opens a page of the app, 2: opens a web page. */
    private int type;
    private int jumpType;
    private String imgUrl;
    /** The page a click opens: a web address for type 2. */
    private String content;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getContent() {
        return content;
    }

    private int appAdManageId;

    private int position;

    private int displayType;

    private String topTitle;

    private String jumpButtonText;

    private String jumpButtonColor;

    private String jumpButtonFontColor;

    private String jumpUrl;

    private int loginStatus;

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

    /** 1: shown only to users logged out, 2: only to users logged in (others skip it). */
    public int getLoginStatus() {
        return loginStatus;
    }

    public int getDisplayType() {
        return displayType;
    }

    public String getTopTitle() {
        return topTitle;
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
