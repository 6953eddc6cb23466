package com.evdanix.ai_class.entity;

/** What a sign-in share shows. */
public class DakaShareMsgEntity {
    private DakaShareContentEntity content;

    public DakaShareContentEntity getContent() { return content; }

    /** The server's text for the share picture of a streak. */
    public static class DakaShareContentEntity {
        private String shareImgDoc;

        public String getShareImgDoc() { return shareImgDoc; }
    }
}
