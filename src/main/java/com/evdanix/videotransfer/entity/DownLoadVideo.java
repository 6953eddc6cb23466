package com.evdanix.videotransfer.entity;

/** A downloaded video, by its id. */
public class DownLoadVideo {
    private final long duiaId;

    public DownLoadVideo(long duiaId) {
        this.duiaId = duiaId;
    }

    public long getDuiaId() {
        return duiaId;
    }
}
