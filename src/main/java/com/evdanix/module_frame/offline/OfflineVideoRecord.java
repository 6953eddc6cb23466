package com.evdanix.module_frame.offline;

/** How far a cached video was played: last position and furthest position, in seconds. */
public class OfflineVideoRecord {

    private int lastProgress;
    private int lastMaxProgress;

    public OfflineVideoRecord(int lastProgress, int lastMaxProgress) {
        this.lastProgress = lastProgress;
        this.lastMaxProgress = lastMaxProgress;
    }

    public int getLastProgress() {
        return lastProgress;
    }

    public int getLastMaxProgress() {
        return lastMaxProgress;
    }
}
