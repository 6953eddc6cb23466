package com.evdanix.openlive.bean;

/**
 * An open live lesson: its day (startDate, ms) and time of day, its state (states: 0 not started,
 * 1 living, 2 a recording) and whether the user subscribed to it (state: 1 subscribed).
 */
public class OpenLive {
    private long id;
    private String title;
    private long startDate;
    private String startTime;
    private String teacherName;
    private int states;
    private int state;
    private int subscribeNum;

    public long getId() {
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

    public String getTeacherName() {
        return teacherName;
    }

    public int getStates() {
        return states;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSubscribeNum() {
        return subscribeNum;
    }

    public void setSubscribeNum(int subscribeNum) {
        this.subscribeNum = subscribeNum;
    }
}
