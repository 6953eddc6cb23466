/*
 * Hands out the front activity as a FragmentActivity, for callers that need fragment support.
 */
package com.evdanix.tool_core.helper;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;

/** The activity in front, as utilcode's activity list knows it. */
public final class AppActivityHelper {

    private static final AppActivityHelper INSTANCE = new AppActivityHelper();

    public static AppActivityHelper getInstance() {
        return INSTANCE;
    }

    public FragmentActivity getCurrentActivity() {
        Activity activity = ActivityUtils.getTopActivity();
        // Null when no activity is on top or the top one is a plain Activity, since instanceof is
        // false for both.
        return activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
    }
}
