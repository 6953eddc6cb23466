package com.evdanix.tool_core.helper;

import android.widget.Toast;

/** Short toasts on the application context. */
public class ToastHelper {
    public static void show(String text) {
        Toast.makeText(ApplicationHelper.getApplication(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showFormat(String text) {
        show(text);
    }

    public static void showMessage(String text) {
        show(text);
    }

    public static void showNotice(String text) {
        show(text);
    }
}
