package com.evdanix.qbankapp.appqbank.helper;

/** Sets the ad banners up once; no ad service is reachable here. */
public class QbankAdInitializer {
    private static boolean initialized;

    public static void init() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
