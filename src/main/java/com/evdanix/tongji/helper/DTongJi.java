package com.evdanix.tongji.helper;

import android.util.Log;

/** The class module's statistics reports; written to the log (no statistics service here). */
public final class DTongJi {

    private DTongJi() {
    }

    /** A textbook of a study pack was opened. */
    public static void reportTextbookOpen(int studyPackId, int classType, String skuName, int classId, String className) {
        Log.i("DTongJi", "textbook open: pack " + studyPackId + ", class " + classId + " (type " + classType + ")");
    }
}
