/*
 * Answers one question about the open activities by scanning utilcode's activity list.
 */
package com.evdanix.tool_core.helper;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

/** The app's open screens. */
public class ActivityStackHelper {
    private static final ActivityStackHelper INSTANCE = new ActivityStackHelper();

    public static ActivityStackHelper getInstance() {
        return INSTANCE;
    }

    /** Whether the main screen is open and not closing. */
    public boolean hasMainActivity() {
        // Returns at the first match. An empty list gives false, and a main screen that has begun
        // finishing does not count.
        for (Activity activity : ActivityUtils.getActivityList()) {
            if (activity instanceof com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
