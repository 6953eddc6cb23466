/*
 * A plain serializable bean for one special-exercise topic or a child of one, linked by parentId,
 * with its title and done counts and the user's accuracy.
 */
package com.evdanix.qbank.bean.special;

import java.io.Serializable;

/** A special-exercise topic, or one of its children, with the user's accuracy in percent. */
public class SpecialListEntity implements Serializable {

    private long id;
    private long parentId;
    private String name;
    private int titleCount;
    private int doCount;
    /**
     * Boxed, so it can be null when no accuracy is given; unboxing it into a double without a null
     * check throws NullPointerException.
     */
    private Double accuracy;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTitleCount() {
        return titleCount;
    }

    public void setTitleCount(int titleCount) {
        this.titleCount = titleCount;
    }

    public int getDoCount() {
        return doCount;
    }

    public void setDoCount(int doCount) {
        this.doCount = doCount;
    }

    public Double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(Double accuracy) {
        this.accuracy = accuracy;
    }

}
