/*
 * A plain serializable bean for one knowledge point, whether a top-level point or a child linked
 * by parentId. It holds the point's title and done counts, the user's last attempt (its status and
 * user paper id) and a selection flag for the list. TestingPointsListener and ItemActionListener
 * pass these to the screens that act on a point.
 */
package com.evdanix.qbank.bean.points;

import java.io.Serializable;

/** A knowledge point, or one of its children, with the user's last try at it (status 100 = done). */
public class TestingPointsEntity implements Serializable {

    private long id;
    /**
     * Links a child point to its parent's id, which separates parent rows from child rows.
     */
    private long parentId;
    private String name;
    private int titleCount;
    private int doCount;
    private int lastDoStatus;
    /**
     * A string id, the same form as the user paper ids that the answer screen reads and hands in.
     */
    private String lastDoUserPaperId;
    /**
     * Not transient, so Java serialization carries the selection along with the point's data.
     */
    private boolean selected;

    /** Chosen for export in the wrong set. */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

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

    public int getLastDoStatus() {
        return lastDoStatus;
    }

    public void setLastDoStatus(int lastDoStatus) {
        this.lastDoStatus = lastDoStatus;
    }

    public String getLastDoUserPaperId() {
        return lastDoUserPaperId;
    }

    public void setLastDoUserPaperId(String lastDoUserPaperId) {
        this.lastDoUserPaperId = lastDoUserPaperId;
    }

}
