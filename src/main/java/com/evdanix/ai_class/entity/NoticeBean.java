package com.evdanix.ai_class.entity;

/** A class's newest notice: its id, text, time and who published it. */
public class NoticeBean {
    private int id;
    private String notice;
    private long createTime;
    private User user;

    public int getId() {
        return id;
    }

    public String getNotice() {
        return notice;
    }

    public long getCreateTime() {
        return createTime;
    }

    public User getUser() {
        return user;
    }

    /** The notice's publisher. */
    public static class User {
        private String username;

        public String getUsername() {
            return username;
        }
    }
}
