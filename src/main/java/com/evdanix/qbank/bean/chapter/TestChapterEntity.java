/*
 * A plain serializable bean for one chapter of the chapter exercises, with its title and done
 * counts and the papers it contains. Chapters can nest, since each one carries its parent's id.
 */
package com.evdanix.qbank.bean.chapter;

import java.io.Serializable;
import java.util.ArrayList;

/** A chapter of the chapter exercises, with its papers. */
public class TestChapterEntity implements Serializable {

    private long id;
    /**
     * The id of the enclosing chapter, which links a child chapter to its parent row.
     */
    private long parentId;
    private String name;
    private int titleCount;
    private int doCount;
    /**
     * Starts null and is returned as it is, so callers must handle a chapter that has no paper
     * list.
     */
    private ArrayList<ChapterPaperEntity> paperList;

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

    public ArrayList<ChapterPaperEntity> getPaperList() {
        return paperList;
    }

    public void setPaperList(ArrayList<ChapterPaperEntity> paperList) {
        this.paperList = paperList;
    }

}
