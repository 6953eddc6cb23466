/*
 * A stored watch record with a getter and a setter for every field. needUpload marks records still
 * to be sent; nothing here clears it, so the sender has to set it back to false itself. Its
 * progress, maxProgress and videoLength match RecordUploadEntity's watchProgress, maxProgress and
 * videoLength, and classId, studentId, updateTime and type match it by name.
 */
package com.evdanix.ai_class.entity;

/** A student's watch record of a class's lesson: how far and how long it was watched, when, and whether it still has to be sent up. */
public class VideoRecordingBean {
    /**
     * A boxed Long, so it can be null, for example before the record has been given a key.
     */
    private Long id;
    private int classId;
    /**
     * A Long here but an int in RecordUploadEntity, so copying it across narrows the value, and
     * unboxing a null one throws NullPointerException.
     */
    private Long classScheduleCourseId;
    private int studentId;
    private int progress;
    private int videoLength;
    /**
     * For example, videoLength 600 with maxProgress 450 means three quarters was reached, whatever
     * progress says now.
     */
    private int maxProgress;
    private long updateTime;
    /**
     * A primitive boolean, so a record built without setting it counts as already sent (false).
     */
    private boolean needUpload;
    /**
     * chapterName is the same text EventRecordRefreshMsg carries with the classId once a record is
     * stored.
     */
    private String chapterName;
    private String courseName;
    private String classNo;
    private String title;
    /**
     * type is a bare int code; nothing here checks its value.
     */
    private int type;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public Long getClassScheduleCourseId() {
        return classScheduleCourseId;
    }

    public void setClassScheduleCourseId(Long classScheduleCourseId) {
        this.classScheduleCourseId = classScheduleCourseId;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(int videoLength) {
        this.videoLength = videoLength;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isNeedUpload() {
        return needUpload;
    }

    public void setNeedUpload(boolean needUpload) {
        this.needUpload = needUpload;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
