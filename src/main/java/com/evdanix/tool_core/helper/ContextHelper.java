/*
 * Returns what ApplicationHelper.init stored, or null before that call.
 */
package com.evdanix.tool_core.helper;

import android.content.Context;

/** The application's context. */
public class ContextHelper {
    public static Context getContext() {
        return ApplicationHelper.getContext();
    }
}
