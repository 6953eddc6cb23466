package com.evdanix.tool_core.helper;

import android.util.Log;

/** The app's event tracking: no analytics service here, so each event goes to the log. */
public class TrackHelper {
    public static void trackClick(String name) {
        Log.i("TrackHelper", "click " + name);
    }

    public static void trackLiveEntry(String from, String kind) {
        Log.i("TrackHelper", "live " + from + " " + kind);
    }

    public static void trackPlaybackEntry(String from, String kind) {
        Log.i("TrackHelper", "playback " + from + " " + kind);
    }

    /** A page was shown (its name and what it shows). */
    public static void trackPage(String page, String content) {
        Log.i("TrackHelper", "page " + page + " " + content);
    }

    /** A live of a page was entered (the page and the kind of live). */
    public static void record(String page, String kind) {
        trackLiveEntry(page, kind);
    }
}
