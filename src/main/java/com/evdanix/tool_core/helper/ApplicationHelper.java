package com.evdanix.tool_core.helper;

import android.app.Application;
import android.content.Context;

/**
 * Holds the running Application, set at its start, for code that has no context of its own.
 */
public class ApplicationHelper {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }
}
