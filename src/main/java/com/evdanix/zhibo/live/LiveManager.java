package com.evdanix.zhibo.live;

import android.content.Context;

import com.evdanix.zhibo.bean.VideoList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The live module's settings that the app gives it: its context, the server environment, the
 * SKU, the live type and the user.
 */
public final class LiveManager {

    private static Context context;
    private static String apiEnv = "release";
    private static int skuId = 1;
    private static int liveType;
    private static long userId;
    private static boolean flag;
    private static final List<ZhiboStateListener> listeners = new ArrayList<>();
    private static final Set<Integer> subscribed = new HashSet<>();

    private LiveManager() {
    }

    public static void init(Context context, String apiEnv, int skuId, int liveType) {
        LiveManager.context = context.getApplicationContext();
        LiveManager.apiEnv = apiEnv;
        LiveManager.skuId = skuId;
        LiveManager.liveType = liveType;
    }

    public static Context getContext() {
        return context;
    }

    public static String getApiEnv() {
        return apiEnv;
    }

    public static int getSkuId() {
        return skuId;
    }

    public static int getLiveType() {
        return liveType;
    }

    public static long getUserId() {
        return userId;
    }

    public static void setUserId(long userId) {
        LiveManager.userId = userId;
    }

    /** Whether the lists must be loaded again (set after a log-in or log-out). */
    public static boolean getFlag() {
        return flag;
    }

    public static void setFlag(boolean flag) {
        LiveManager.flag = flag;
    }

    public static void addListener(ZhiboStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(ZhiboStateListener listener) {
        listeners.remove(listener);
    }

    /** Changes the SKU and tells the listeners. */
    public static void setSkuId(int skuId) {
        LiveManager.skuId = skuId;
        for (ZhiboStateListener listener : new ArrayList<>(listeners)) {
            listener.onSkuChanged(skuId);
        }
    }

    /** Marks the lives the user subscribed to (kept by id) as subscribed; null stays null. */
    public static List<VideoList> applySubscribeState(List<VideoList> videos) {
        if (videos != null) {
            for (VideoList video : videos) {
                video.setSubscribed(subscribed.contains(video.getId()));
            }
        }
        return videos;
    }

    public static void setSubscribed(int liveId, boolean isSubscribed) {
        if (isSubscribed) {
            subscribed.add(liveId);
        } else {
            subscribed.remove(liveId);
        }
    }

    /** The lives in showing order: living first, then coming, then recordings; a new list. */
    public static List<VideoList> sortByState(List<VideoList> videos) {
        if (videos == null) {
            return null;
        }
        List<VideoList> sorted = new ArrayList<>(videos);
        Collections.sort(sorted, (a, b) -> Integer.compare(rank(a.getStates()), rank(b.getStates())));
        return sorted;
    }

    private static int rank(int states) {
        return states == 1 ? 0 : states == 0 || states == 3 ? 1 : 2;
    }
}
