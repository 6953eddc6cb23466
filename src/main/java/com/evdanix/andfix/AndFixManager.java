package com.evdanix.andfix;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The hot-fix manager. Patches are made for one app version; this build ships no patch loader,
 * so init only records the version that patches would have to match and applies none.
 */
public class AndFixManager {

    private static final AndFixManager INSTANCE = new AndFixManager();

    private String appVersion;

    public static AndFixManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = null;
        }
    }
}
