package com.evdanix.ai_class.ui.queryresult;

import android.webkit.JavascriptInterface;

/** The query page's JavaScript object "supportJs": the page shows or hides the share button. */
public class SupportJsInterface {
    private final ShareIconController controller;

    public SupportJsInterface(ShareIconController controller) {
        this.controller = controller;
    }

    @JavascriptInterface
    public void setShareIconVisible(int visible) {
        controller.setShareIconVisible(visible);
    }
}
