/*
 * Holds one download task as a mutable bean that exposes several fields under more than one
 * accessor name. type is also read and written as downType. url is read as downUrl and downloadUrl
 * and is the fallback of resourceId. fileName serves as both task key and task id, status as
 * downState, and countLength and readLength as total and downloaded size. Two later groups of
 * fields carry course and lesson details behind plain accessors.
 */
package com.evdanix.textdown;

/**
 * A download task: its kind (type 10 Gensee, 20 CC, 30 file, 99 video), its state (100 waiting,
 * 200 downloading, 300 paused, 400 done, 500 failed, 12 ready to play, 13 unpacking failed), where
 * it comes from and the file it is written to. Its key is its file name.
 */
public class DownTaskEntity {
    private int type;
    /**
     * Read by getStatus and getDownState; downloadStatus is a separate field that neither of them
     * touches.
     */
    private int status;
    private long videoId;
    /**
     * A primitive long, so an unset video id reads as 0 rather than null.
     */
    private String videoName;
    private String speaker;
    private String sourceWareId;
    private String sourceEncryptCode;
    private int isSystem;
    private String videoUrl;
    private String videoNameForCallBack;
    /**
     * Backs getUrl, getDownUrl and getDownloadUrl and is what getResourceId falls back to, so
     * setUrl and setDownUrl change all of these at once.
     */
    private String url;
    private String videoString;
    /**
     * Independent of status; nothing in this class keeps the two in step.
     */
    private int downloadStatus;
    private String subject;
    private int definition;
    private String videoEncrCode;
    private String videoDoc;
    private String videoTree;
    private String roomId;
    private String playParam;
    /**
     * Separate from countLength; getTotalSize does not read it.
     */
    private long videoSize;
    private String paperId;
    /**
     * Also the task key and task id, so renaming the file changes the key the task is found under.
     */
    private String fileName;
    private String filePath;
    private String dirName;
    /**
     * Amount fetched so far, read back as getDownloadedSize; with countLength as the total,
     * toString prints read=512/2048 for a task a quarter done.
     */
    private long readLength;
    private long countLength;
    private String resourceId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getSpeaker() {
        return speaker;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public String getSourceWareId() {
        return sourceWareId;
    }

    public void setSourceWareId(String sourceWareId) {
        this.sourceWareId = sourceWareId;
    }

    public String getSourceEncryptCode() {
        return sourceEncryptCode;
    }

    public void setSourceEncryptCode(String sourceEncryptCode) {
        this.sourceEncryptCode = sourceEncryptCode;
    }

    public int getIsSystem() {
        return isSystem;
    }

    public void setIsSystem(int isSystem) {
        this.isSystem = isSystem;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoNameForCallBack() {
        return videoNameForCallBack;
    }

    public void setVideoNameForCallBack(String videoNameForCallBack) {
        this.videoNameForCallBack = videoNameForCallBack;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoString() {
        return videoString;
    }

    public void setVideoString(String videoString) {
        this.videoString = videoString;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public String getVideoEncrCode() {
        return videoEncrCode;
    }

    public void setVideoEncrCode(String videoEncrCode) {
        this.videoEncrCode = videoEncrCode;
    }

    public String getVideoDoc() {
        return videoDoc;
    }

    public void setVideoDoc(String videoDoc) {
        this.videoDoc = videoDoc;
    }

    public String getVideoTree() {
        return videoTree;
    }

    public void setVideoTree(String videoTree) {
        this.videoTree = videoTree;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getPlayParam() {
        return playParam;
    }

    public void setPlayParam(String playParam) {
        this.playParam = playParam;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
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

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public long getReadLength() {
        return readLength;
    }

    public void setReadLength(long readLength) {
        this.readLength = readLength;
    }

    public long getCountLength() {
        return countLength;
    }

    public void setCountLength(long countLength) {
        this.countLength = countLength;
    }

    /** The id the SDK knows the resource by; the address when none was given. */
    public String getResourceId() {
        // Only null triggers the fallback: an empty resourceId is returned as it is, and with both
        // fields null the result is null.
        return resourceId != null ? resourceId : url;
    }

    public void setResourceId(String resourceId) {
        // Setting null brings back the fallback to url.
        this.resourceId = resourceId;
    }

    /** The kind of download: the task's type. */
    public int getDownType() {
        // Same field as getType, so setDownType and setType overwrite each other.
        return type;
    }

    public void setDownType(int downType) {
        this.type = downType;
    }

    /** As getUrl: the address or id the task fetches. */
    public String getDownUrl() {
        return url;
    }

    public void setDownUrl(String downUrl) {
        // Writes url, so getResourceId also changes while resourceId is null.
        this.url = downUrl;
    }

    /** As setCourseType: how the lesson was recorded. */
    public void setSourceType(String sourceType) {
        // There is no getSourceType; the value is read back through getCourseType.
        this.courseType = sourceType;
    }

    /** The key the SDK wrappers and the task map use: the file name. */
    public String getTaskKey() {
        // Null until setFileName is called, and two tasks with the same file name share one key.
        return fileName;
    }

    /**
     * Same value as getTaskKey.
     */
    public String getTaskId() {
        return fileName;
    }

    /**
     * A third reader of url, next to getUrl and getDownUrl.
     */
    public String getDownloadUrl() {
        return url;
    }

    /** As getStatus: the task's state. */
    public int getDownState() {
        return status;
    }

    /** The name the lists show: the video's name, else the file name. */
    public String getTaskName() {
        // Only null falls back; an empty video name is returned as it is.
        return videoName != null ? videoName : fileName;
    }

    /**
     * countLength under another name; it stays 0 until set.
     */
    public long getTotalSize() {
        return countLength;
    }

    public long getDownloadedSize() {
        return readLength;
    }

    @Override
    public String toString() {
        // Only the download fields appear; the course and lesson fields are left out.
        return "DownTaskEntity{type=" + type + ", status=" + status + ", url=" + url + ", fileName=" + fileName
                + ", filePath=" + filePath + ", read=" + readLength + "/" + countLength + "}";
    }

    // The class lesson a cached task belongs to, as the add-to-cache screen fills it in.
    private String courseType;
    private String classId;
    private String className;
    private String groupName;
    private String courseName;
    /**
     * courseId and orderNum are primitives, so they read as 0, not null, when never set.
     */
    private long courseId;
    private String extraJson;
    private int orderNum;

    public String getCourseType() { return courseType; }
    public void setCourseType(String courseType) { this.courseType = courseType; }
    public String getClassId() { return classId; }
    public void setClassId(String classId) { this.classId = classId; }
    public String getClassName() { return className; }
    public void setClassName(String className) { this.className = className; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public String getCourseName() { return courseName; }
    public void setCourseName(String courseName) { this.courseName = courseName; }
    public long getCourseId() { return courseId; }
    public void setCourseId(long courseId) { this.courseId = courseId; }
    public String getExtraJson() { return extraJson; }
    public void setExtraJson(String extraJson) { this.extraJson = extraJson; }
    public int getOrderNum() { return orderNum; }
    public void setOrderNum(int orderNum) { this.orderNum = orderNum; }

    // The cached lesson as the insurance page plays it (type 30 audio, 99 an
    // offline video file, 20 a recording file, else a recording folder)
    private String classTypeTitle;
    private String classTypeId;
    private String title;
    private String chapterName;
    private String lectureName;
    private String description;
    private String coverUrl;
    /**
     * duration and skuId are primitive longs and read as 0 when never set.
     */
    private long duration;
    private long skuId;

    /**
     * Capital-ID alias of getClassId, reading the same classId field; it has no matching setter,
     * so the value is written through setClassId.
     */
    public String getClassID() { return classId; }
    public String getClassTypeTitle() { return classTypeTitle; }
    public void setClassTypeTitle(String classTypeTitle) { this.classTypeTitle = classTypeTitle; }
    public String getClassTypeId() { return classTypeId; }
    public void setClassTypeId(String classTypeId) { this.classTypeId = classTypeId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getChapterName() { return chapterName; }
    public void setChapterName(String chapterName) { this.chapterName = chapterName; }
    public String getLectureName() { return lectureName; }
    public void setLectureName(String lectureName) { this.lectureName = lectureName; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getCoverUrl() { return coverUrl; }
    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public long getSkuId() { return skuId; }
    public void setSkuId(long skuId) { this.skuId = skuId; }
}
