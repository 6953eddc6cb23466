package com.evdanix.qbankapp.appqbank.ui.other;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.evdanix.tool_core.listener.RecentNoticeView;

/** What a page may ask of the app as "supportJs": to close, and the WeChat mini program it names. */
public class SupportJsBridge {
    private final RecentNoticeView view;
    private final String wxPath;
    private final String wxOriginalId;

    public SupportJsBridge(Activity activity, RecentNoticeView view, String wxPath, String wxOriginalId) {
        this.view = view;
        this.wxPath = wxPath;
        this.wxOriginalId = wxOriginalId;
    }

    /** A page of the app's own, which "close" finishes. */
    public SupportJsBridge(Activity activity) {
        this(activity, activity::finish, null, null);
    }

    @JavascriptInterface
    public void close() {
        view.finishActivity();
    }

    @JavascriptInterface
    public String getWxPath() {
        return wxPath;
    }

    @JavascriptInterface
    public String getWxOriginalId() {
        return wxOriginalId;
    }
}
