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

    /** The class list's learning record was opened. */
    public static void trackLearningRecordClick() {
        trackClick("learning_record");
    }

    /** The class list's activities were opened. */
    public static void trackActivityClick() {
        trackClick("class_activity");
    }

    /** The class list's activities were opened for the first time today. */
    public static void trackActivityDailyClick() {
        trackClick("class_activity_daily");
    }

    /** The class list's study guide was opened. */
    public static void trackGuideClick() {
        trackClick("class_guide");
    }

    /** A live of a page was entered (the page and the kind of live). */
    public static void record(String page, String kind) {
        trackLiveEntry(page, kind);
    }
}
