/*
 * Gives the guide the Application set in ApplicationHelper; get() and getContext() return the same
 * object.
 */
package com.evdanix.guide.utils;

import android.content.Context;

import com.evdanix.tool_core.helper.ApplicationHelper;

/** The application's context for the guide. */
public class AppContextHolder {
    public static Context getContext() {
        return ApplicationHelper.getApplication();
    }

    public static Context get() {
        return getContext();
    }
}
