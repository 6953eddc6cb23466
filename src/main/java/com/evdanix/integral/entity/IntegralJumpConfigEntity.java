package com.evdanix.integral.entity;

/** Where an entry of the points centre leads: its activity type (1 to 5), title, and the mini program path when it opens one. */
public class IntegralJumpConfigEntity {

    private int activityType;
    private String title;
    private String path;
    private String activityId;
    private int jumpType;

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }
}
