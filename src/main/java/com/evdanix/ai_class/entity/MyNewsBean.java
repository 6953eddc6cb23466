/*
 * Holds one message as plain fields with a getter and a setter each; it implements Serializable,
 * so the whole bean, all primitives and strings, can be written out and passed as one value.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

/** A message to the user from the class service; readSign 0 unread, 1 read. */
public class MyNewsBean implements Serializable {
    private int id;
    private String notice;
    private String content;
    /**
     * readSign has a setter, so a message shown as unread (0) can be switched to read (1) in
     * place.
     */
    private int readSign;
    private String createTime;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getNotice() { return notice; }
    public void setNotice(String notice) { this.notice = notice; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getReadSign() { return readSign; }
    public void setReadSign(int readSign) { this.readSign = readSign; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
}
