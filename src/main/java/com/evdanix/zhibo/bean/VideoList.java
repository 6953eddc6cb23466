package com.evdanix.zhibo.bean;

/**
 * A live lesson: its day (startDate, ms), its times of day, its state (states: 0 not started,
 * 1 living, 2 a recording, 3 about to start) and whether the user subscribed to it.
 */
public class VideoList {
    private int id;
    private String title;
    private long startDate;
    private String startTime;
    private String endTime;
    private int states;
    private int skuId;
    private String teacherName;
    private boolean subscribed;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getStates() {
        return states;
    }

    public int getSkuId() {
        return skuId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }
}
