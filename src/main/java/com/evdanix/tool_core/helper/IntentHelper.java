package com.evdanix.tool_core.helper;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.blankj.utilcode.util.Utils;

/**
 * Opens a page of another module by its page code: the page's activity declares the intent
 * action "<app package>.page.<code>" in the manifest.
 */
public final class IntentHelper {

    private IntentHelper() {
    }

    public static Intent createIntent(int pageCode, Bundle extras) {
        String packageName = Utils.getApp().getPackageName();
        Intent intent = new Intent(packageName + ".page." + pageCode);
        intent.setPackage(packageName);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    /** As jumpPage. */
    public static void jumpTo(int pageCode, Bundle extras) {
        jumpPage(pageCode, extras);
    }

    /** Opens the page with the code, if a module declares it. */
    public static void jumpPage(int pageCode, Bundle extras) {
        Intent intent = createIntent(pageCode, extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Utils.getApp().getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            Log.e("IntentHelper", "no page declared for code " + pageCode);
            return;
        }
        Utils.getApp().startActivity(intent);
    }

    /** Opens the page with the code, as {@link #jumpPage}. */
    public static void jump(int pageCode, Bundle extras) {
        jumpPage(pageCode, extras);
    }

    /** Opens the page with the code, as {@link #jumpPage}. */
    public static void sendRequest(int pageCode, Bundle extras) {
        jumpPage(pageCode, extras);
    }

    /** Opens the page with the code, as {@link #jumpPage}. */
    public static void sendIntent(int pageCode, Bundle extras) {
        jumpPage(pageCode, extras);
    }

    public static Intent getIntent(int pageCode, Bundle extras) {
        return createIntent(pageCode, extras);
    }

    public static void startPage(int pageCode, Bundle extras) {
        jumpPage(pageCode, extras);
    }

    public static void startByCode(int pageCode, Bundle extras) {
        jumpPage(pageCode, extras);
    }

    public static Intent buildIntent(int pageCode, Bundle extras) {
        return createIntent(pageCode, extras);
    }

    public static void openPage(int pageCode, Bundle extras) {
        jumpPage(pageCode, extras);
    }

    public static void startModule(int pageCode, Bundle extras) {
        jumpPage(pageCode, extras);
    }

    /** As jumpPage. */
    public static void start(int pageCode, Bundle extras) {
        jumpPage(pageCode, extras);
    }
}
