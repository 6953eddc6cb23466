package com.evdanix.textdown.download.courseware;

/**
 * A courseware download: the lesson (videoId), its class and the file; its kind (type: 1 textbook,
 * 2 mock exam, 3 points-shop courseware, 4 question bank, 5 wrong questions, 6 teacher's file, 0
 * class courseware), stored in TEXT_DOWN_TASK_INFO while it runs or waits.
 */
public class TextDownTaskInfo {
    private Long id;
    private String label;
    private long totalSize;
    private volatile long downloadedSize;
    private transient com.evdanix.textdown.listener.TextDownListener listener;
    private long classId;
    private String videoId;
    private String filePath;
    // A points-shop courseware (PdfDownloadHelper): status 0 runs, 2 paused.
    private String fileUrl;
    private int type;
    private volatile int status;
    private String title;
    private int skuId;
    private String skuName;
    private long commodityId;
    private String picUrl;
    private String downKey;

    public TextDownTaskInfo(long classId, String videoId, String filePath) {
        this.classId = classId;
        this.videoId = videoId;
        this.filePath = filePath;
    }

    public TextDownTaskInfo() {
    }

    public long getClassId() {
        return classId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) { this.filePath = filePath; }

    public String getFileUrl() { return fileUrl; }

    public void setFileUrl(String fileUrl) { this.fileUrl = fileUrl; }

    public void setType(int type) { this.type = type; }

    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }

    public void setTitle(String title) { this.title = title; }

    public void setSkuId(int skuId) { this.skuId = skuId; }

    public void setSkuName(String skuName) { this.skuName = skuName; }

    public void setCommodityId(long commodityId) { this.commodityId = commodityId; }

    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }

    public String getDownKey() { return downKey; }

    public Long getId() { return id; }

    public void setId(Long id) { this.id = id; }

    public int getDownType() { return type; }

    public String getTitle() { return title; }

    /** The name the lists show: the title. */
    public String getTaskName() { return title; }

    /** The question bank's name for the file, else its title. */
    public String getLabel() { return label != null ? label : title; }

    public void setLabel(String label) { this.label = label; }

    public long getTotalSize() { return totalSize; }

    public void setTotalSize(long totalSize) { this.totalSize = totalSize; }

    public long getDownloadedSize() { return downloadedSize; }

    public void setDownloadedSize(long downloadedSize) { this.downloadedSize = downloadedSize; }

    public com.evdanix.textdown.listener.TextDownListener getListener() { return listener; }

    public void setListener(com.evdanix.textdown.listener.TextDownListener listener) { this.listener = listener; }

    /** The same download: the same file. */
    @Override
    public boolean equals(Object o) {
        return o instanceof TextDownTaskInfo && filePath != null && filePath.equals(((TextDownTaskInfo) o).filePath);
    }

    @Override
    public int hashCode() {
        return filePath == null ? 0 : filePath.hashCode();
    }

    public void setDownKey(String downKey) { this.downKey = downKey; }

    /** The file's address, as getFileUrl. */
    public String getDownUrl() { return fileUrl; }

    /** The lesson (videoId) as a number, 0 when it is none. */
    public long getCourseId() {
        try {
            return videoId == null ? 0 : Long.parseLong(videoId);
        } catch (NumberFormatException notNumber) {
            return 0;
        }
    }

    public void setClassId(long classId) { this.classId = classId; }

    public void setVideoId(String videoId) { this.videoId = videoId; }

    /** The state the cache lists show: 1 running (status 0), 2 paused. */
    public int getDownState() { return status == 0 ? 1 : status; }

    public void setDownType(int downType) { this.type = downType; }

    public void setDownState(int downState) { this.status = downState; }

    public void setUrl(String url) { this.fileUrl = url; }

    public void setSavePath(String savePath) { this.filePath = savePath; }
}
