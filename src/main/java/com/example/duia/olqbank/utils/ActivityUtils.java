/*
 * Starts a screen by class with a plain explicit Intent from the given activity; startActivity
 * only forwards to openActivity.
 */
package com.example.duia.olqbank.utils;

import android.app.Activity;
import android.content.Intent;

/** Opens the older question bank's screens. */
public class ActivityUtils {

    public static void startActivity(Activity activity, Class<?> screen) {
        openActivity(activity, screen);
    }

    public static void openActivity(Activity activity, Class<?> screen) {
        activity.startActivity(new Intent(activity, screen));
    }
}
