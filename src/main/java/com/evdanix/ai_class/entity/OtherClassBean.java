/*
 * Holds one other class as plain getter and setter pairs; being Serializable, a chosen class can
 * be stored or passed as one value with its ids, number, schedule key and date together.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

/** Another class of the same class type that a student may audit: its id, schedule, number and date. */
public class OtherClassBean implements Serializable {
    private int classId;
    private int classScheduleId;
    private String classNo;
    /**
     * baseScheduleUuid is a text key beside the numeric classScheduleId, so the two cannot be
     * swapped.
     */
    private String baseScheduleUuid;
    /**
     * classDate is a raw long, not a formatted string, so any display has to format it itself.
     */
    private long classDate;

    public int getClassId() { return classId; }
    public void setClassId(int classId) { this.classId = classId; }

    public int getClassScheduleId() { return classScheduleId; }
    public void setClassScheduleId(int classScheduleId) { this.classScheduleId = classScheduleId; }

    public String getClassNo() { return classNo; }
    public void setClassNo(String classNo) { this.classNo = classNo; }

    public String getBaseScheduleUuid() { return baseScheduleUuid; }
    public void setBaseScheduleUuid(String baseScheduleUuid) { this.baseScheduleUuid = baseScheduleUuid; }

    public long getClassDate() { return classDate; }
    public void setClassDate(long classDate) { this.classDate = classDate; }
}
