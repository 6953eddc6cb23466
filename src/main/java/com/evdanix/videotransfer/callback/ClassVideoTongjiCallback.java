package com.evdanix.videotransfer.callback;

/** Told by the video player how much of a class video was watched: the watched span and whether it ended on back. */
public interface ClassVideoTongjiCallback {
    void onTongjiV1Listener(int studentId, int courseType, long startTime, long endTime, int progress, boolean isfinish);
}
