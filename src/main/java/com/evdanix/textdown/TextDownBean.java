package com.evdanix.textdown;

/**
 * One downloaded (or downloading) courseware file: what it belongs to (downType, class, course),
 * where it comes from and where it is kept, and its state (0 downloading, 1 done).
 */
public class TextDownBean {
    private Long id;
    private int downType;
    private int classId;
    private long courseId;
    private String name;
    private String fileUrl;
    private String fileName;
    private String filePath;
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

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public long getCourseId() {
        return courseId;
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
        if (filePath == null && fileUrl != null && !fileUrl.isEmpty()) {
            filePath = com.evdanix.textdown.manager.CoursewareFileManager.pathOf(fileUrl);
        }
    }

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

    /** Which version of the courseware the file is: its file name, taken from its address. */
    public String getFileKey() {
        return fileName;
    }

    /** The file's address, as getFileUrl. */
    public String getDownloadUrl() {
        return fileUrl;
    }

    /** The file's address, as getFileUrl. */
    public String getDownUrl() {
        return fileUrl;
    }

    /** The download's state (1: done), as getState. */
    public int getDownloadState() {
        return state;
    }

    public void setDownloadState(int downloadState) {
        this.state = downloadState;
    }


    public TextDownBean() {
    }

    public TextDownBean(Long id, String filepath, int currentPage, int maxPage) {
        this.id = id;
        this.filePath = filepath;
        this.currentPage = currentPage;
        this.maxPage = maxPage;
    }

    /** 1 when the whole file is there (a download writes to a partial file first), else 0. */
    public int getFinishState() { return filePath != null && new java.io.File(filePath).isFile() ? 1 : 0; }

    public String getFilepath() { return filePath; }

    public void setFilepath(String filepath) { this.filePath = filepath; }

    // The points shop's courseware (PdfDownloadHelper): the commodity is the course, its type the
    // download type, its down state the state (1: done); the rest is kept for the list only.
    private String title;
    private String downKey;
    private String skuName;
    private String picUrl;
    private int skuId;
    private int downloadable;
    private int progress;

    public void setCommodityId(long commodityId) { this.courseId = commodityId; }

    public void setType(int type) { this.downType = type; }

    public int getDownState() { return state; }

    /** The key of its download (CoursewareFileManager.getTaskInfo): its file's path. */
    public String getTaskKey() { return filePath; }

    public void setDownState(int downState) { this.state = downState; }

    public void setTitle(String title) { this.title = title; }

    public String getTitle() { return title != null ? title : name; }

    public void setDownKey(String downKey) { this.downKey = downKey; }

    public void setSkuName(String skuName) { this.skuName = skuName; }

    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }

    public void setSkuId(int skuId) { this.skuId = skuId; }

    public void setDownloadable(int downloadable) { this.downloadable = downloadable; }

    public void setProgress(int progress) { this.progress = progress; }

    private Integer classType = 0;
    private String chapterName;

    /** The number of pages of the file (its page count). */
    public int getTotalPages() { return pageCount; }

    public void setTotalPages(int totalPages) { this.pageCount = totalPages; }

    /** The furthest page read (its max page). */
    public int getMaxProgress() { return maxPage; }

    public void setMaxProgress(int maxProgress) { this.maxPage = maxProgress; }

    public Integer getClassType() { return classType == null ? 0 : classType; }

    public void setClassType(Integer classType) { this.classType = classType; }

    /** The lesson's or book's name (its name, else its title). */
    public String getCourseName() { return name != null ? name : title; }

    public String getBookName() { return getCourseName(); }

    public String getChapterName() { return chapterName; }

    public void setChapterName(String chapterName) { this.chapterName = chapterName; }

    /** What identifies the file's address (StringUtils2.toUrlKey of its URL). */
    public String getUrlKey() {
        return com.evdanix.tool_core.utils.StringUtils2.toUrlKey(getFileUrl());
    }

    private String coverUrl;

    private String author;

    private String className;

    private String classCover;

    private long packId;

    /** The file's address (its file url). */
    public String getUrl() { return fileUrl; }

    public void setUrl(String url) { this.fileUrl = url; }

    /** Where the file is kept (its file path). */
    public String getSavePath() { return filePath; }

    public void setSavePath(String savePath) { this.filePath = savePath; }

    public void setClassTypeId(int classTypeId) { this.classType = classTypeId; }

    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }

    public void setAuthor(String author) { this.author = author; }

    public void setClassName(String className) { this.className = className; }

    public void setClassCover(String classCover) { this.classCover = classCover; }

    public void setPackId(long packId) { this.packId = packId; }
}
