/*
 * A plain holder for one download. Address and task id are fixed at construction, while status and
 * the start/end progress pair change through setters; start and end are both 0 until setProgress
 * is first called.
 */
package com.evdanix.downtool.duia.entity;

/** A Gensee recording's download: its address, task, state and progress (start of end). */
public class DownloadInfo {
    private String downloadUrl;
    private String taskId;
    private int status;
    private long start;
    private long end;

    public DownloadInfo(String downloadUrl, String taskId, int status) {
        this.downloadUrl = downloadUrl;
        this.taskId = taskId;
        this.status = status;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    /**
     * Start and end change only here and always together; toString prints them as start/end.
     */
    public void setProgress(long start, long end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public String toString() {
        return "DownloadInfo{" + downloadUrl + ", " + taskId + ", " + status + ", " + start + "/" + end + "}";
    }
}
