/*
 * Holds one calendar day whose date is fixed at construction, plus a lesson list that is created
 * once and never replaced. Callers add lessons by changing the list that getCourses returns, and
 * isHasCourse reads that same list.
 */
package com.evdanix.ai_class.entity;

import java.util.ArrayList;
import java.util.List;

/** A day of the study calendar: whether the user signed in that day and its lessons. */
public class CalendarDayBean {
    private final int year;
    private final int month;
    private final int day;
    private boolean signed;
    /**
     * Final and set here, so getCourses never returns null and an empty list is what marks a day
     * without lessons.
     */
    private final List<CalendarCourseBean> courses = new ArrayList<>();

    public CalendarDayBean(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() { return year; }
    public int getMonth() { return month; }
    public int getDay() { return day; }
    public boolean isSigned() { return signed; }
    public void setSigned(boolean signed) { this.signed = signed; }
    public boolean isHasCourse() { return !courses.isEmpty(); }
    public List<CalendarCourseBean> getCourses() { return courses; }
}
