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

    private Long id;

    private int downType;

    private String name;

    private String fileUrl;

    private int state;

    private long classScheduleCourseId;

    private long scheduleId;

    private Long relatedId;

    private int maxPage;

    private int currentPage;

    private int pageCount;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getClassScheduleCourseId() {
        return classScheduleCourseId;
    }

    public void setClassScheduleCourseId(long classScheduleCourseId) {
        this.classScheduleCourseId = classScheduleCourseId;
    }

    public long getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public Long getRelatedId() {
        return relatedId;
    }

    public void setRelatedId(Long relatedId) {
        this.relatedId = relatedId;
    }

    public int getMaxPage() {
        return maxPage;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
