package com.evdanix.ai_class.entity;

/**
 * A lesson of a class's chapter with the user's study of it: video length and time, the share
 * watched and the time watched, in all (watch*), live (l*) and replay (r*); oldDataStatus "1"
 * marks a record kept in the old way.
 */
public class CourseBean {
    private String courseName;
    private String videoTime;
    private String videoLength;
    private String oldDataStatus;
    private int type;
    private Long lectureId;
    private int classId;
    private String chapterName;
    private java.util.List<CoursewareDownloadEntity> bigClassDataList;
    private String watchProgress;
    private String watchTime;
    private String rWatchPercentage;
    private String rWatchTime;
    private String lWatchPercentage;
    private String lWatchTime;

    public String getCourseName() {
        return courseName;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public String getOldDataStatus() {
        return oldDataStatus;
    }

    public int getType() {
        return type;
    }

    public Long getLectureId() {
        return lectureId;
    }

    public String getWatchProgress() {
        return watchProgress;
    }

    public String getWatchTime() {
        return watchTime;
    }

    public String getRWatchPercentage() {
        return rWatchPercentage;
    }

    public String getRWatchTime() {
        return rWatchTime;
    }

    public String getLWatchPercentage() {
        return lWatchPercentage;
    }

    public String getLWatchTime() {
        return lWatchTime;
    }

    public int getClassId() {
        return classId;
    }

    public String getChapterName() {
        return chapterName;
    }

    /** The lesson's courseware files. */
    public java.util.List<CoursewareDownloadEntity> getBigClassDataList() {
        return bigClassDataList;
    }
}
