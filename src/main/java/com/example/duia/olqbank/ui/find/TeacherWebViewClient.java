package com.example.duia.olqbank.ui.find;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the teacher page's links inside the screen's WebView, fades the page in when it is loaded
 * and shows the no-network view, with the back button, when the page can't be loaded.
 */
public class TeacherWebViewClient extends WebViewClient {

    private final WebTeacherActivity activity;

    public TeacherWebViewClient(WebTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.startAnimation(activity.fadeIn);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            activity.noNetworkLayout.setVisibility(View.VISIBLE);
            activity.backView.setVisibility(View.VISIBLE);
        }
    }
}
