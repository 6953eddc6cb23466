package com.evdanix.privacyguide.core;

import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * The app's privacy guide at its start: the user's answer, and a refusal closes the app's screens
 * (the program can't go on without consent).
 */
public class AppPrivacyGuide implements PrivacyGuide {
    private final PrivacyData privacyData;

    public AppPrivacyGuide(Context context) {
        privacyData = new PrivacyData(context.getApplicationContext());
    }

    @Override
    public PrivacyData getPrivacyData() {
        return privacyData;
    }

    @Override
    public void onFailed() {
        ActivityUtils.finishAllActivities();
    }
}
