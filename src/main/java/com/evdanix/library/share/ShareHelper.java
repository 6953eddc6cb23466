/*
 * Offers two ways to share: showShare opens the panel in SelfShareHelper, while share sends the
 * content straight to WeChat through ShareSDK with its title, text, URL and an optional picture.
 */
package com.evdanix.library.share;

import android.app.Activity;
import android.graphics.BitmapFactory;
import com.evdanix.tool_core.helper.ToastHelper;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import android.content.Context;

import com.evdanix.library.share.selfshare.SelfShareHelper;
import com.evdanix.library.share.selfshare.ShareContent;

/** Shares a content through the app's own share panel. */
public class ShareHelper {
    public static void showShare(Context context, ShareContent content) {
        SelfShareHelper.showShare(context, content);
    }

    private ShareHelper() {
    }

    public static void share(Activity activity, ShareContent content) {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // Without a usable WeChat client it shows a toast and returns before any parameters are
        // built.
        if (!wechat.isClientValid()) {
            ToastHelper.show("微信未安装,请先安装微信");
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(content.getTitle());
        params.setText(content.getText());
        params.setUrl(content.getUrl());
        if (content.getImageRes() != 0) {
            params.setImageData(BitmapFactory.decodeResource(activity.getResources(), content.getImageRes()));
        }
        // Runs after the drawable step, so when both imageRes and imagePath are set, the file's
        // decoded picture replaces the drawable's.
        if (content.getImagePath() != null) {
            params.setImageData(BitmapFactory.decodeFile(content.getImagePath()));
        }
        // The listener gets the finished parameters and may change them just before they are sent.
        if (content.getShareListener() != null) {
            content.getShareListener().onShare(wechat, params);
        }
        wechat.share(params);
    }
}
