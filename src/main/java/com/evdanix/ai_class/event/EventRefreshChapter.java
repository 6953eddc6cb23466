package com.evdanix.ai_class.event;

import java.util.List;

/** The chapters of a kind of chapter page (type) changed: the pages take theirs from the list. */
public class EventRefreshChapter {
    private final int type;
    private final List chapterBeanList;

    public EventRefreshChapter(int type, List chapterBeanList) {
        this.type = type;
        this.chapterBeanList = chapterBeanList;
    }

    public int getType() {
        return type;
    }

    public List getChapterBeanList() {
        return chapterBeanList;
    }
}
