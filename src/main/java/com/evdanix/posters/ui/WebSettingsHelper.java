/*
 * Thin wrappers that fetch a WebView's settings and set its two file-access switches, passing each
 * value straight through.
 */
package com.evdanix.posters.ui;

import android.webkit.WebSettings;
import android.webkit.WebView;

/** The poster pages' web settings. */
public class WebSettingsHelper {
    public static WebSettings getSettings(WebView webView) {
        return webView.getSettings();
    }

    public static void setFileAccess(WebSettings settings, boolean allow) {
        settings.setAllowFileAccess(allow);
    }

    public static void setFileUrlAccess(WebSettings settings, boolean allow) {
        // This switch governs whether scripts in file: pages may read other file: URLs.
        settings.setAllowFileAccessFromFileURLs(allow);
    }
}
