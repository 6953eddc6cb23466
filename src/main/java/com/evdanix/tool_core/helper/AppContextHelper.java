package com.evdanix.tool_core.helper;

import com.blankj.utilcode.util.Utils;

import android.app.Application;
import android.content.Context;

/** The running application's context, for code that has none of its own. */
public final class AppContextHelper {

    private AppContextHelper() {
    }

    public static Context getContext() {
        Application app = ApplicationHelper.getApplication();
        return app != null ? app : com.blankj.utilcode.util.Utils.getApp();
    }

    public static Application getApplication() {
        return (Application) getContext();
    }

    public static Context context() {
        return getContext();
    }
}
