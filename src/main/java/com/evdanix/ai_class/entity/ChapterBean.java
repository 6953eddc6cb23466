/*
 * Serializable holder of a chapter and its CourseBean list, with a plain getter and setter for
 * each field.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;
import java.util.List;

/** A chapter of a class with its courses. */
public class ChapterBean implements Serializable {
    private int chapterId;
    private String chapterName;
    /**
     * No default: it stays null until setCourseList is called, so callers must check it before
     * iterating, unlike the list in CalendarDayBean.
     */
    private List<CourseBean> courseList;

    public int getChapterId() { return chapterId; }
    public void setChapterId(int chapterId) { this.chapterId = chapterId; }

    public String getChapterName() { return chapterName; }
    public void setChapterName(String chapterName) { this.chapterName = chapterName; }

    public List<CourseBean> getCourseList() { return courseList; }
    public void setCourseList(List<CourseBean> courseList) { this.courseList = courseList; }
}
