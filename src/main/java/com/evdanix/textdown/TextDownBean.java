package com.evdanix.textdown;

/**
 * A courseware file of a class's lesson kept on the device: where it came from, where it lies and
 * its state (downloadState 0 downloading, 1 done, 2 failed).
 */
public class TextDownBean {
    private long classId;
    private long courseId;
    private String fileName;
    private String filePath;
    private String downloadUrl;
    private int downloadState;

    public TextDownBean() {
    }

    public TextDownBean(long classId, long courseId, String fileName, String filePath, String downloadUrl, int downloadState) {
        this.classId = classId;
        this.courseId = courseId;
        this.fileName = fileName;
        this.filePath = filePath;
        this.downloadUrl = downloadUrl;
        this.downloadState = downloadState;
    }

    public long getClassId() {
        return classId;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }
}
