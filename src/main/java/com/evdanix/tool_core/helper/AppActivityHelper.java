package com.evdanix.tool_core.helper;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;

/** The activity in front, as utilcode's activity list knows it. */
public final class AppActivityHelper {

    private static final AppActivityHelper INSTANCE = new AppActivityHelper();

    public static AppActivityHelper getInstance() {
        return INSTANCE;
    }

    public FragmentActivity getCurrentActivity() {
        return (FragmentActivity) ActivityUtils.getTopActivity();
    }
}
