package com.evdanix.textdown.download.courseware;

/** The end of a courseware download: status 0 done (with the finished task), else failed. */
public class CourseWareDownloadEvent {
    private final int status;
    private final TextDownTaskInfo currentfinishInfo;

    public CourseWareDownloadEvent(int status, TextDownTaskInfo currentfinishInfo) {
        this.status = status;
        this.currentfinishInfo = currentfinishInfo;
    }

    public int getStatus() {
        return status;
    }

    public TextDownTaskInfo getCurrentfinishInfo() {
        return currentfinishInfo;
    }
}
