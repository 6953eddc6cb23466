package com.evdanix.ai_class.entity;

/** A homework of a class in the learn report: its paper, title, kind (type 1 an AI homework), state and the user's paper. */
public class ClassLearnHWorkBean {
    private int id;
    private String userPaperId;
    private String title;
    private int type;
    private int status;
    private long updateTime;
    private int testPaperId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** An AI homework opens without the class's expiry check. */
    public boolean isAItype() {
        return type == 1;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserPaperId() {
        return userPaperId;
    }

    public int getTestPaperId() {
        return testPaperId;
    }

    public void setTestPaperId(int testPaperId) {
        this.testPaperId = testPaperId;
    }

}
