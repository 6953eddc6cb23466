/*
 * Carries one downloaded lesson between the offline cache module and the shell. It has plain
 * private fields, each with a getter and setter and no checks, so any field may be null or zero
 * until set. OfflineCallBack.toRecord and toAudioPlay receive it whole, and readers decide what to
 * do from downType and classArg1 as the class comment describes.
 */
package com.evdanix.module_frame.offline;

/**
 * A downloaded lesson of a class: its file and kind (10 Gensee and 20 CC recordings, 30 audio, 99
 * video) and the class, course and chapter it belongs to (classArg1: 0 or 1 a class, 2 a trial).
 */
public class ClassDownedBean {
    private String fileName;
    private String filePath;
    private int downType;
    private String downUrl;
    /**
     * A String here, while OffLineClassInfo and OfflineCallBack.findVideoRecordById use an int
     * class id, so matching them needs a conversion.
     */
    private String classID;
    private String className;
    private String skuName;
    /**
     * A long here, whereas OffLineClassInfo keeps the SKU id as an int.
     */
    private long skuId;
    private int classArg1;
    /**
     * With the class id and a student id, this is what findVideoRecordById takes to look up a
     * playing record.
     */
    private long courseId;
    private String courseName;
    private String chapterName;
    /**
     * Kept as text; the code fixes no unit or format for it.
     */
    private String video_length;
    private String video_playertype;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public int getClassArg1() {
        return classArg1;
    }

    public void setClassArg1(int classArg1) {
        this.classArg1 = classArg1;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getVideo_length() {
        return video_length;
    }

    public void setVideo_length(String video_length) {
        this.video_length = video_length;
    }

    public String getVideo_playertype() {
        return video_playertype;
    }

    public void setVideo_playertype(String video_playertype) {
        this.video_playertype = video_playertype;
    }
}
