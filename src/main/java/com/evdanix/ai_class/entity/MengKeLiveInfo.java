package com.evdanix.ai_class.entity;

/** The on-demand player's video id and play pass of a lecture. */
public class MengKeLiveInfo {
    private String vid;
    private String playauth;

    public String getVid() {
        return vid;
    }

    public String getPlayauth() {
        return playauth;
    }
}
