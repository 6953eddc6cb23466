package com.evdanix.qbankapp.appqbank.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evdanix.posters.model.PosterBean;
import com.evdanix.qbankapp.appqbank.ui.other.H5WebViewActivity;

/** What the app does when a poster is clicked: a web poster opens its page. */
public class PosterClickHandler {
    public static void handle(Context context, PosterBean bean) {
        if (bean == null || bean.getType() != 2 || TextUtils.isEmpty(bean.getContent())) {
            return;
        }
        context.startActivity(new Intent(context, H5WebViewActivity.class)
                .putExtra("url", bean.getContent())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
