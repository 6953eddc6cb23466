package com.evdanix.tool_core.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** Opens a page by its number; a module registers the screen behind each number it serves. */
public class IntentHelper {
    private static final Map<Integer, Class<? extends Activity>> PAGES = new HashMap<>();

    public static void register(int page, Class<? extends Activity> activity) {
        PAGES.put(page, activity);
    }

    /** True when a screen was started; an unknown page opens nothing. */
    public static boolean jumpPage(int page, Bundle bundle) {
        Class<? extends Activity> activity = PAGES.get(page);
        if (activity == null) {
            return false;
        }
        Intent intent = new Intent(ApplicationHelper.getApplication(), activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ApplicationHelper.getApplication().startActivity(intent);
        return true;
    }
}
