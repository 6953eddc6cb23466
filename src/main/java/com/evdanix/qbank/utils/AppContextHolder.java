package com.evdanix.qbank.utils;

import android.content.Context;

import com.evdanix.tool_core.helper.ApplicationHelper;

/** The application context for the question bank's code. */
public class AppContextHolder {
    public static Context getContext() {
        return ApplicationHelper.getApplication();
    }
}
