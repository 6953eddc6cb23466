/*
 * Shows the user agreement in a WebView. The page address comes from the stored liveness config's
 * agreementUrl, with a built-in default when that value is null or empty. The bar's close control
 * finishes the screen, and onDestroy destroys the WebView.
 */
package com.megvii.lv5.sdk.detect.guide;

import internal.liveness.common.base.util.helper.FileUtils;
import internal.liveness.sdk.core.util.LocaleTranslator;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.megvii.lv5.sdk.R;

public class UserAgreementActivity extends Activity {
    public WebView webView;

    @Override
    public void onDestroy() {
        // The WebView is destroyed and nulled before super.onDestroy, and the null check keeps
        // destroy from running twice.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView w0 = new WebView(this);
        w0.destroy();
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.megvii_liveness_user_agreement);
        ImageView leftArrowImageView = (ImageView) findViewById(R.id.img_bar_left);
        Drawable statListDrawable =
                FileUtils.createSelector(this, LocaleTranslator.getInstance(this).getDrawableId(getResources().getString(R.string.key_liveness_agreement_close_pressed)),
                        LocaleTranslator.getInstance(this).getDrawableId( getResources().getString(R.string.key_liveness_agreement_close_normal)));
        leftArrowImageView.setImageDrawable(statListDrawable);
        LinearLayout leftArrowLayout = (LinearLayout) findViewById(R.id.ll_bar_left);
        leftArrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.web_agreement);
        String url = FileUtils.getLivenessConfig(this).agreementUrl;
        // A null or empty agreementUrl falls back to the built-in address.
        if (url == null || "".equals(url)) {
            webView.loadUrl("http://sdk-docs.example/agreement/v3/release/agreement.html");
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * A package-private bridge to Activity's default onCreateDialog, which the override below
     * replaces.
     */
    final Dialog superCreateDialog(int id, Bundle args) {
        return super.onCreateDialog(id, args);
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        // Dialog creation is handed to AgreementDialogs with this activity.
        return AgreementDialogs.create(this, id, args);
    }
}
