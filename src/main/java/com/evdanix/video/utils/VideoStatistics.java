/*
 * Singleton that reports the app type from VideoConfig.appId and turns both handleAction overloads
 * into Log.i lines under the tag VideoStatistics.
 */
package com.evdanix.video.utils;

import android.content.Context;
import android.util.Log;

import com.evdanix.video.config.VideoConfig;

/** The video module's counts of what users do (goods opened, chats asked for): logged, sent nowhere. */
public class VideoStatistics {
    private static final VideoStatistics INSTANCE = new VideoStatistics();

    public static VideoStatistics getInstance() {
        return INSTANCE;
    }

    public int getAppType(Context context) {
        // Returns the same VideoConfig.appId whatever context is passed.
        return VideoConfig.appId;
    }

    public void handleAction(Context context, int action, int position, String comId) {
        Log.i("VideoStatistics", "action " + action + " at " + position + " goods " + comId);
    }

    /**
     * The log line holds the action, source, sku and key.
     */
    public void handleAction(Context context, int action, String comId, String position, String source, int sku, String key) {
        Log.i("VideoStatistics", "action " + action + " from " + source + " sku " + sku + " key " + key);
    }
}
