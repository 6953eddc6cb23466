package com.evdanix.frame;

/** The app's type, as AppConfig keeps it. */
public final class AppTypeHelper {
    private AppTypeHelper() {
    }

    public static int getAppType() {
        return AppConfig.getAppType();
    }
}
