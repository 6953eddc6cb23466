/*
 * Holds one message, as read from the server list or from the stored copy. Only id, createTime and
 * show can be set from code; the rest come from deserialisation.
 */
package com.evdanix.notice.model;

/** A push (or polled) message: its text, image, where it leads, and whether it was shown. */
public class JpushMessageEntity {
    /**
     * The key NoticeHelper uses to load the stored copy.
     */
    private long id;
    private String title;
    private String content;
    private String image;
    private int notificationId;
    private long createTime;
    /**
     * Read from the stored copy; while it is false, the message can be handed on again at the next
     * poll.
     */
    private boolean show;
    private int type;
    private String url;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
