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
    private int authorityUserId;
    private String teacherName;
    private String liveRoomSignature;
    private int redpackNotice;
    private long classDate;
    private int states;
    private String pptUrl;
    private long paperId;
    private long examStartTime;
    private long examEndTime;
    private long reportTime;
    private String videoId;
    private String ccLiveId;
    private MockExamRecordBean classMockExamRecordBean;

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

    public int getAuthorityUserId() {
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

    /** The broadcast's day (milliseconds at midnight); its states: 0 not begun, 1 living, 2 ended. */
    public long getClassDate() { return classDate; }
    public int getStates() { return states; }
    /** Its courseware (a pdf address) and its recording. */
    public String getPptUrl() { return pptUrl; }
    public String getVideoId() { return videoId; }
    public String getCcLiveId() { return ccLiveId; }
    /** The paper of the exam, 0 when the exam has none; when it opens, closes and its report shows. */
    public long getPaperId() { return paperId; }
    public long getExamStartTime() { return examStartTime; }
    public long getExamEndTime() { return examEndTime; }
    public long getReportTime() { return reportTime; }
    /** The user's sitting of the exam, null before one. */
    public MockExamRecordBean getClassMockExamRecordBean() { return classMockExamRecordBean; }
}
