package com.evdanix.textdown.download.courseware;

/** Posted when courseware files changed; status 0: files may have been removed. */
public class DownloadEvent {
    private final int status;

    public DownloadEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /** As getStatus. */
    public int getCode() {
        return status;
    }

    /** As getStatus. */
    public int getState() {
        return status;
    }
}
