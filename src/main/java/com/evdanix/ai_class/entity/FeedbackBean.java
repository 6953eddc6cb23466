package com.evdanix.ai_class.entity;

/** A student's feedback on a class's service and the reply to it. */
public class FeedbackBean {
    private int id;
    private long createTime;
    private long updateTime;
    private String content;
    private String feedback;

    public int getId() {
        return id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getContent() {
        return content;
    }

    public String getFeedback() {
        return feedback;
    }
}
