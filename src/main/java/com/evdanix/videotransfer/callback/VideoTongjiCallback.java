package com.evdanix.videotransfer.callback;

/** Told when a class video has been watched long enough to count (tongji). */
public interface VideoTongjiCallback {
    void onTongjiV1Listener(int skuId, int userId, long id, long planId, int period, boolean isTest);
}
