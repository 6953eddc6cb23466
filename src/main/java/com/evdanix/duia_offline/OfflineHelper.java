package com.evdanix.duia_offline;

import com.evdanix.duiadown.DuiaDownManager;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.net.NetworkWatcher;

/**
 * The offline cache module's side of OfflineFrameHelper, which calls these by name: the download
 * settings, the start, the network changes and the end of the downloads, on DuiaDownManager.
 */
public class OfflineHelper {

    public static void changeAllow234GDown(boolean isAllow234GDown) {
        DuiaDownManager.getInstance().setAllow234GDown(AppContextHelper.getContext(), isAllow234GDown);
    }

    public static void changeAllowDownAuto(boolean isAllowDownAuto) {
        DuiaDownManager.getInstance().setAllowDownAuto(AppContextHelper.getContext(), isAllowDownAuto);
    }

    /** Keeps the tasks and stops the check loop. */
    public static void downDestroy() {
        DuiaDownManager.getInstance().destroy(AppContextHelper.getContext());
    }

    public static void downNetChange() {
        DuiaDownManager.getInstance().onNetChange(NetworkWatcher.getInstance().netType);
    }

    /**
     * The main screen's start: the stored tasks, the CC proxy and the loop that checks the
     * downloads each second and starts the waiting ones.
     */
    public static void initDown() {
        DuiaDownManager.getInstance().init(AppContextHelper.getContext());
    }
}
