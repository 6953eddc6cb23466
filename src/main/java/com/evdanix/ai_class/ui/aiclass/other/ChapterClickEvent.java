package com.evdanix.ai_class.ui.aiclass.other;

import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;

/**
 * A tap in a chapter page's list: which kind of page (type), its chapter and lesson, and what was
 * tapped (0 play, 1 courseware, 2 homework, 3 practice, 4 upgrade the chapter).
 */
public class ChapterClickEvent {
    private final int type;
    private final ChapterBean chapter;
    private final CourseBean course;
    private final int actionType;

    public ChapterClickEvent(int type, ChapterBean chapter, CourseBean course, int actionType) {
        this.type = type;
        this.chapter = chapter;
        this.course = course;
        this.actionType = actionType;
    }

    public int getType() { return type; }
    public ChapterBean getChapter() { return chapter; }
    public CourseBean getCourse() { return course; }
    public int getActionType() { return actionType; }
}
