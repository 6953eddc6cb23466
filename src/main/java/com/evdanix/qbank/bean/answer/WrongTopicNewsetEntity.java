/*
 * Carries one page of titles with a total count, which ListLiveDataManager hands from a wrong or
 * collected list to the answer screen.
 */
package com.evdanix.qbank.bean.answer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A page of the user's wrong or collected titles. */
public class WrongTopicNewsetEntity implements Serializable {
    private int titleCount;
    private List<TitleEntity> titles = new ArrayList<>();

    public WrongTopicNewsetEntity() {
    }

    public WrongTopicNewsetEntity(int titleCount, List<TitleEntity> titles) {
        this.titleCount = titleCount;
        // Copies the list, so the caller's later changes do not reach this page; a null list
        // throws NullPointerException.
        this.titles = new ArrayList<>(titles);
    }

    public int getTitleCount() { return titleCount; }
    public void setTitleCount(int titleCount) { this.titleCount = titleCount; }
    public List<TitleEntity> getTitles() { return titles == null ? titles = new ArrayList<>() : titles; }
    public void setTitles(List<TitleEntity> titles) { this.titles = titles; }
}
