package com.evdanix.textdown.download.courseware;

/** A courseware download: the lesson (videoId), its class and the file. */
public class TextDownTaskInfo {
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

    public void setDownKey(String downKey) { this.downKey = downKey; }
}
