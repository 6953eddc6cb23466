package com.evdanix.module.core;

import android.app.Application;

/**
 * Holds what the app's modules need to know of the app that hosts them: its Application, its
 * type number and its name.
 */
public class ModuleManager {

    private static Application application;
    private static int appType;
    private static String appName;

    public static void init(Application app, int type, String name) {
        application = app;
        appType = type;
        appName = name;
    }
}
