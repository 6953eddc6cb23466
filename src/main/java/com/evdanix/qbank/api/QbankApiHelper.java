package com.evdanix.qbank.api;

/** The app type the question bank servers know this app by. */
public class QbankApiHelper {
    private static int appType = 1;

    public static int getAppType() {
        return appType;
    }

    public static void setAppType(int type) {
        appType = type;
    }
}
