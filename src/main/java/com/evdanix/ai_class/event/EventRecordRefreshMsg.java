package com.evdanix.ai_class.event;

/** A watch record of a class's lesson was stored: the class and the lesson's chapter. */
public class EventRecordRefreshMsg {
    private final int classId;
    private final String chapterName;

    public EventRecordRefreshMsg(int classId, String chapterName) {
        this.classId = classId;
        this.chapterName = chapterName;
    }

    public int getClassId() {
        return classId;
    }

    public String getChapterName() {
        return chapterName;
    }
}
