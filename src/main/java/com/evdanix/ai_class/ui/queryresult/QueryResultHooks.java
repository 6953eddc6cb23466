/*
 * Static, package-private pass-throughs: two set the WebView file-access flags on the settings
 * given, and one forwards a permission result to the activity's handler.
 */
package com.evdanix.ai_class.ui.queryresult;

import android.webkit.WebSettings;

/** The query page's web settings and its permission answers. */
final class QueryResultHooks {

    /**
     * Only static calls; never instantiated.
     */
    private QueryResultHooks() {
    }

    static void setAllowFileAccess(WebSettings settings, boolean allow) {
        settings.setAllowFileAccess(allow);
    }

    static void setAllowFileAccessFromFileURLs(WebSettings settings, boolean allow) {
        settings.setAllowFileAccessFromFileURLs(allow);
    }

    static void dispatchPermissionsResult(QueryResultWebActivity activity, int requestCode, String[] permissions, int[] grantResults) {
        activity.handlePermissionsResult(requestCode, permissions, grantResults);
    }
}
