package com.evdanix.tool_core.helper;

import android.content.Context;

/** The application context, as ApplicationHelper keeps it. */
public class AppContextHelper {
    public static Context getContext() {
        return ApplicationHelper.getContext();
    }

    public static Context context() {
        return getContext();
    }
}
