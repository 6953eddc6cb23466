package com.evdanix.textdown.download.courseware;

/** A courseware download: the lesson (videoId), its class and the file. */
public class TextDownTaskInfo {
    private final long classId;
    private final String videoId;
    private final String filePath;

    public TextDownTaskInfo(long classId, String videoId, String filePath) {
        this.classId = classId;
        this.videoId = videoId;
        this.filePath = filePath;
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
}
