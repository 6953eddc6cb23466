/*
 * Loads every link inside the same WebView. When the main page fails, it hides the web view and
 * shows the activity's no-network layout.
 */
package com.example.duia.olqbank.ui;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps a notice's links in its page and shows the no-network view when the page can't load. */
public class MessageWebViewClient extends WebViewClient {

    private final OlqbankWebMessageShowActivity activity;

    public MessageWebViewClient(OlqbankWebMessageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the url here and returning true keeps the navigation in this WebView instead of
        // handing it to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Errors from subresources such as images are ignored, so only a failed main page hides
        // the web view.
        if (request.isForMainFrame()) {
            activity.noNetworkLayout.setVisibility(View.VISIBLE);
            activity.webView.setVisibility(View.GONE);
        }
    }
}
