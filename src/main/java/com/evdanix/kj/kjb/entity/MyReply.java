package com.evdanix.kj.kjb.entity;

/** A reply to one of the user's topics, as the circle server lists them. */
public class MyReply {

    private int id;
    private int topicId;
    private String topicTitle;
    private String userName;
    private String content;
    private String createTime;

    public int getTopicId() {
        return topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
