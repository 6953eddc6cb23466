/*
 * Mutable pair of a post count and a content string with plain accessors; nothing ties count to
 * the content.
 */
package com.evdanix.ai_class.entity;

/** The latest posts of a class's forum. */
public class ClassBBSInfoBean {
    private int count;
    private String content;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
