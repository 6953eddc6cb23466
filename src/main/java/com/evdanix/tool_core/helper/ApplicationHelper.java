package com.evdanix.tool_core.helper;

import android.app.Application;

/** Holds the running Application for code that has no Context at hand. */
public class ApplicationHelper {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        if (application == null) {
            try {
                application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("no application yet", e);
            }
        }
        return application;
    }
}
