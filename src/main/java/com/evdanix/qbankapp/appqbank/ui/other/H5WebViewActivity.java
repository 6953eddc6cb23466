/*
 * Builds a bare WebView as the whole screen and loads the address passed in the intent.
 */
package com.evdanix.qbankapp.appqbank.ui.other;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/** Shows the web page of the extra "url". */
public class H5WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        // Without the extra, the page stays blank instead of failing.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
