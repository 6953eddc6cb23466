/*
 * Shows toasts on the application context, so callers need no Activity. Most methods funnel into
 * show(String), a short toast that is remembered so hide can cancel it. The exceptions are
 * show(String, int), showToast(CharSequence, int) and showCenter, which build their own toasts and
 * keep no handle to them.
 */
package com.evdanix.tool_core.helper;

import android.widget.Toast;

/** Short toasts on the application context. */
public class ToastHelper {
    /**
     * Only toasts built by show(String) are stored here, and each new one replaces the last.
     */
    private static Toast last;

    public static void show(String text) {
        last = Toast.makeText(ApplicationHelper.getApplication(), text, Toast.LENGTH_SHORT);
        last.show();
    }

    /** As show; the skin flag picks the toast's look, which the plain toast doesn't have. */
    public static void showSkinToast(boolean skin, String text) {
        show(text);
    }

    /** Takes away the last toast of show. */
    public static void hide() {
        if (last != null) {
            last.cancel();
            // Cleared so that a second hide does nothing.
            last = null;
        }
    }

    public static void showFormat(String text) {
        show(text);
    }

    /** A toast, long for duration 1. */
    public static void show(String text, int duration) {
        // Any duration other than 1 gives a short toast.
        Toast.makeText(ApplicationHelper.getApplication(), text, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showError(String text) {
        show(text);
    }

    public static void showFormattedMessage(String text) {
        show(text);
    }

    public static void showMessage(String text) {
        show(text);
    }

    public static void showToast(CharSequence text) {
        // A null text stays null rather than becoming the string "null".
        showToast(text == null ? null : text.toString());
    }

    public static void showToast(CharSequence text, int duration) {
        // The duration goes to Toast unchanged, unlike show(String, int), which maps it.
        Toast.makeText(ApplicationHelper.getApplication(), text, duration).show();
    }

    public static void showTip(String text) {
        show(text);
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showHint(String text) {
        show(text);
    }

    /** A toast about the network. */
    public static void showNetworkToast(String text) {
        show(text);
    }

    public static void showNotice(String text) {
        show(text);
    }

    public static void showWarningToast(String text) {
        show(text);
    }

    public static void showInfoToast(String text) {
        show(text);
    }

    public static void showMessage(CharSequence text) {
        show(text == null ? null : text.toString());
    }

    public static void show(CharSequence text) {
        // Goes through showToast(CharSequence) to show(String), so hide can cancel this toast too.
        showToast(text);
    }

    public static void showToastWithDuration(String text, int duration) {
        showToast(text, duration);
    }

    public static void showFormattedToast(String text) {
        showToast(text);
    }

    /** A toast in the middle of the screen. */
    public static void showCenter(String text) {
        android.widget.Toast toast = Toast.makeText(ApplicationHelper.getApplication(), text, Toast.LENGTH_SHORT);
        // Centred with no offset.
        toast.setGravity(android.view.Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showCenterToast(String text) {
        showCenter(text);
    }
}
