package com.evdanix.video.utils;

import android.content.Context;

import com.evdanix.tool_core.helper.ApplicationHelper;

/** The application's context for the video module. */
public class AppContext {
    public static Context get() {
        return ApplicationHelper.getContext();
    }
}
