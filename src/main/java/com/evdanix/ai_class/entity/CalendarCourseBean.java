/*
 * Read-only record of one calendar lesson. The class has no constructor and no setters, so nothing
 * in it sets a field, and each getter returns its field unchanged. Its year, month and day fields
 * repeat the date that CalendarDayBean holds for the list these lessons sit in.
 */
package com.evdanix.ai_class.entity;

/** One lesson of the user's classes on a day of the study calendar. State 1 not started, 2 live, 3 over. */
public class CalendarCourseBean {
    private int classId;
    private int courseId;
    private int year;
    private int month;
    private int day;
    /**
     * The value is returned as a raw int, and nothing here limits it to the documented states, so
     * any other number passes through unchanged.
     */
    private int state;
    private int type;
    private String classRoomType;
    private String classTypeName;
    private String chapterName;
    private String courseName;
    private long startTime;
    private long endTime;
    private String extra;

    public int getClassId() { return classId; }
    public int getCourseId() { return courseId; }
    public int getYear() { return year; }
    public int getMonth() { return month; }
    public int getDay() { return day; }
    public int getState() { return state; }
    public int getType() { return type; }
    public String getClassRoomType() { return classRoomType; }
    public String getClassTypeName() { return classTypeName; }
    public String getChapterName() { return chapterName; }
    public String getCourseName() { return courseName; }
    public long getStartTime() { return startTime; }
    public long getEndTime() { return endTime; }
    public String getExtra() { return extra; }
}
