package com.evdanix.ai_class.entity;

/** A mock exam broadcast of a class's lesson: type 1 plays through ccRoomId, type 2 through liveRoomId. */
public class MockExamBean {
    private int classId;
    private int id;
    private String name;
    private String classStartTime;
    private String classEndTime;
    private int type;
    private String ccRoomId;
    private String liveRoomId;
    private String playPass;
    private String genseeId;
    private String authorityUserId;
    private String teacherName;
    private String liveRoomSignature;
    private int redpackNotice;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassStartTime() {
        return classStartTime;
    }

    public void setClassStartTime(String classStartTime) {
        this.classStartTime = classStartTime;
    }

    public String getClassEndTime() {
        return classEndTime;
    }

    public void setClassEndTime(String classEndTime) {
        this.classEndTime = classEndTime;
    }

    public int getType() {
        return type;
    }

    public String getCcRoomId() {
        return ccRoomId;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public String getPlayPass() {
        return playPass;
    }

    public String getGenseeId() {
        return genseeId;
    }

    public String getAuthorityUserId() {
        return authorityUserId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getLiveRoomSignature() {
        return liveRoomSignature;
    }

    public int getRedpackNotice() {
        return redpackNotice;
    }
}
