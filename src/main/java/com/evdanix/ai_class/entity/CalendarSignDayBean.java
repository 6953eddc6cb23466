package com.evdanix.ai_class.entity;

/** A day of a month on which the user signed in. */
public class CalendarSignDayBean {
    private int year;
    private int month;
    private int day;

    public int getYear() { return year; }
    public int getMonth() { return month; }
    public int getDay() { return day; }
}
