package com.evdanix.tool_core.helper;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/** The application's context for code that has none of its own. */
public final class AppContextHelper {

    private AppContextHelper() {
    }

    public static Context getContext() {
        Context context = ApplicationHelper.getContext();
        return context != null ? context : Utils.getApp();
    }
}
