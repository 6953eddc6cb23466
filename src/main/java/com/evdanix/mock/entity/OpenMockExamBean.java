/*
 * Extends ClassMockExamsBean with an open mock exam's ids, booking counts, live-class room data,
 * times and the user's records, so it can go wherever the base bean is expected.
 * ClickCourseWareEvent's second constructor keeps it both as its base bean and as the open exam.
 * No field has a setter or constructor, so the code shown only reads these fields.
 */
package com.evdanix.mock.entity;

import java.util.List;

/** An open mock exam with its paper, its live class and the user's records. */
public class OpenMockExamBean extends ClassMockExamsBean {
    private int openMockExamId;
    private int mockExamId;
    private int paperId;
    private int appointmentNum;
    private int isAppointment;
    private int livingEnabled;
    /**
     * The exam start time, report time and class date are held as longs, while the class start and
     * end times are strings; nothing here converts between them.
     */
    private long examStartTime;
    private long reportTime;
    private long classDate;
    private String classStartTime;
    private String classEndTime;
    private int type;
    private int states;
    private String ccRoomId;
    private String ccLiveId;
    private String videoId;
    private String playPass;
    private String genseeId;
    private int authorityUserId;
    private String teacherName;
    private String liveRoomSignature;
    private int talkType;
    private int redpackNotice;
    private String coverUrl;
    /**
     * Never initialised here, so callers get null, not an empty list, when it was never filled.
     */
    private List<ClassMockExamRecordBean> classMockExamRecord;

    public int getOpenMockExamId() { return openMockExamId; }
    public int getMockExamId() { return mockExamId; }
    public int getPaperId() { return paperId; }
    public int getAppointmentNum() { return appointmentNum; }
    public int getIsAppointment() { return isAppointment; }
    /** 1: the live class and its exam may be used here. */
    public int getLivingEnabled() { return livingEnabled; }
    public long getExamStartTime() { return examStartTime; }
    public long getReportTime() { return reportTime; }
    public long getClassDate() { return classDate; }
    public String getClassStartTime() { return classStartTime; }
    public String getClassEndTime() { return classEndTime; }
    public int getType() { return type; }
    public int getStates() { return states; }
    public String getCcRoomId() { return ccRoomId; }
    public String getCcLiveId() { return ccLiveId; }
    public String getVideoId() { return videoId; }
    public String getPlayPass() { return playPass; }
    public String getGenseeId() { return genseeId; }
    public int getAuthorityUserId() { return authorityUserId; }
    public String getTeacherName() { return teacherName; }
    public String getLiveRoomSignature() { return liveRoomSignature; }
    public int getTalkType() { return talkType; }
    public int getRedpackNotice() { return redpackNotice; }
    public String getCoverUrl() { return coverUrl; }
    public List<ClassMockExamRecordBean> getClassMockExamRecord() { return classMockExamRecord; }
}
