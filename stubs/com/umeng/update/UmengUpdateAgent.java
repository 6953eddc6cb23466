// Stands in for the Umeng update SDK's UmengUpdateAgent: keeps its settings; with no update
// service, a check ends at once with "no update" (status 1) for the listener set.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    /** The update check's status when no newer version exists. */
    public static final int NO_UPDATE = 1;

    private static UmengUpdateListener listener;
    private static boolean onlyWifi = true;
    private static boolean autoPopup = true;
    private static boolean deltaUpdate;
    private static boolean checkConfig = true;

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void setUpdateOnlyWifi(boolean wifiOnly) {
        onlyWifi = wifiOnly;
    }

    public static void setUpdateAutoPopup(boolean popup) {
        autoPopup = popup;
    }

    public static void setDeltaUpdate(boolean delta) {
        deltaUpdate = delta;
    }

    public static void setUpdateCheckConfig(boolean check) {
        checkConfig = check;
    }

    public static void update(Context context) {
        if (listener != null) {
            listener.onUpdateReturned(NO_UPDATE, null);
        }
    }
}
