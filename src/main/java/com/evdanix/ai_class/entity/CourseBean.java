package com.evdanix.ai_class.entity;

/**
 * A lesson of a class's chapter with the user's study of it: video length and time, the share
 * watched and the time watched, in all (watch*), live (l*) and replay (r*); oldDataStatus "1"
 * marks a record kept in the old way.
 */
public class CourseBean implements java.io.Serializable {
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
    // The row's id in the class database, the lesson's id, whether it is locked ("1"),
    // bought, how it plays (1 live, 2 and 6 video, 3 record) and its live state (3 over)
    private Long id;
    private int courseId;
    private String courseUnlock;
    private boolean courseIsBuy;
    private int playType;
    private int courseStatus;
    // the lesson's homework: its state (0 none), whether it is an AI homework (1) with its exam points, its paper
    private int homeworkStatus;
    private int aiStatus;
    private int examPointsNum;
    private String testPaperId;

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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseUnlock() {
        return courseUnlock;
    }

    public void setCourseUnlock(String courseUnlock) {
        this.courseUnlock = courseUnlock;
    }

    public boolean getCourseIsBuy() {
        return courseIsBuy;
    }

    public void setCourseIsBuy(boolean courseIsBuy) {
        this.courseIsBuy = courseIsBuy;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public int getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(int courseStatus) {
        this.courseStatus = courseStatus;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setLectureId(Long lectureId) {
        this.lectureId = lectureId;
    }

    // The lesson's place and download state for the offline cache: its chapter and order, its
    // recording, its player, and its download task's state (400 or 12 done, 0 none).
    private int down_state;
    private long chapterId;
    private int chapterOrder;
    private int classOrder;
    private String courseVideoId;
    private int playerType;

    public int getDown_state() { return down_state; }
    public void setDown_state(int down_state) { this.down_state = down_state; }
    public long getChapterId() { return chapterId; }
    public int getChapterOrder() { return chapterOrder; }
    public int getClassOrder() { return classOrder; }
    public String getCourseVideoId() { return courseVideoId; }
    public int getPlayerType() { return playerType; }

    public int getHomeworkStatus() { return homeworkStatus; }
    public int getAiStatus() { return aiStatus; }
    public int getExamPointsNum() { return examPointsNum; }
    public String getTestPaperId() { return testPaperId; }

    // The lesson's courseware for the offline cache (its own file, or a big class's files), its
    // recording's extra JSON, its schedule ids, and what was kept of it on the device.
    private boolean hasPdf;

    private Boolean hasBigClassData = false;

    private String pdfUrl;

    private String extra;

    private String courseUUID;

    private int baseClassScheduleCourseId;

    private transient String pdf_down_url;

    private transient String pdf_file_path;

    private transient int pdf_down_state;

    private transient String fileName;

    private transient String filePath;

    public boolean getHasPdf() { return hasPdf; }

    public Boolean getHasBigClassData() { return hasBigClassData; }

    public String getPdfUrl() { return pdfUrl; }

    public String getExtra() { return extra; }

    public String getCourseUUID() { return courseUUID; }

    public int getBaseClassScheduleCourseId() { return baseClassScheduleCourseId; }

    public String getPdf_down_url() { return pdf_down_url; }

    public void setPdf_down_url(String pdf_down_url) { this.pdf_down_url = pdf_down_url; }

    public String getPdf_file_path() { return pdf_file_path; }

    public void setPdf_file_path(String pdf_file_path) { this.pdf_file_path = pdf_file_path; }

    public int getPdf_down_state() { return pdf_down_state; }

    public void setPdf_down_state(int pdf_down_state) { this.pdf_down_state = pdf_down_state; }

    public String getFileName() { return fileName; }

    public void setFileName(String fileName) { this.fileName = fileName; }

    public String getFilePath() { return filePath; }

    public void setFilePath(String filePath) { this.filePath = filePath; }

    private long courseStartTime;

    private long courseEndTime;

    private String doTestPaperId;

    private String doTestPaperStatus;

    private long homeworkTime;

    private String examPoints;

    private String groupId;

    public long getCourseStartTime() { return courseStartTime; }

    public long getCourseEndTime() { return courseEndTime; }

    public String getDoTestPaperId() { return doTestPaperId; }

    public String getDoTestPaperStatus() { return doTestPaperStatus; }

    public long getHomeworkTime() { return homeworkTime; }

    public String getExamPoints() { return examPoints; }

    public String getGroupId() { return groupId; }
}
