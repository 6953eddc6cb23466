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
}
