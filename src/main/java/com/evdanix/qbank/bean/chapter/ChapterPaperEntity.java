/*
 * A plain serializable bean for one paper in a chapter: its id and name, how many titles it has
 * and how many of them the user has done. TestChapterEntity holds a list of these.
 */
package com.evdanix.qbank.bean.chapter;

import java.io.Serializable;

/** A paper of a chapter, with the user's last try at it. */
public class ChapterPaperEntity implements Serializable {

    private long id;
    private String name;
    private int titleCount;
    private int doCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

}
