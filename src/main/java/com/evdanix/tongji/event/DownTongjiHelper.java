package com.evdanix.tongji.event;

import android.util.Log;

/** Counts the lessons a student adds to the offline cache (kept in the log). */
public class DownTongjiHelper {
    public static void addDownEvent(int userId, int studentId, int classId, long courseId, String courseName, int audit) {
        Log.i("DownTongjiHelper", "down " + userId + "/" + studentId + " class " + classId + " course " + courseId
                + " " + courseName + " audit " + audit);
    }
}
