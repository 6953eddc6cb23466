package com.evdanix.tool_core.helper;

import androidx.fragment.app.FragmentActivity;

/** The app's activity stack; the top one is the activity in front. */
public final class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public FragmentActivity getTopActivity() {
        return AppActivityHelper.getInstance().getCurrentActivity();
    }
}
