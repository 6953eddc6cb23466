package com.evdanix.library.share.selfshare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * The app's share panel: a list of the content's targets over the screen in front. A click hands
 * the index to the content's item callback if it has one; else the share goes to the target's
 * platform, after the content's listener adjusted it.
 */
public class SelfShareHelper {
    public static void showShare(Context context, final ShareContent content) {
        final Activity activity = context instanceof Activity ? (Activity) context : ActivityUtils.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final List<ShareItem> items = content.getShareItems();
        String[] titles = new String[items.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = items.get(i).getTitle();
        }
        new AlertDialog.Builder(activity)
                .setItems(titles, (dialog, which) -> {
                    if (content.getItemCallback() != null) {
                        content.getItemCallback().callBack(which);
                    } else {
                        share(activity, content, items.get(which));
                    }
                })
                .show();
    }

    private static void share(Context context, ShareContent content, ShareItem item) {
        Platform platform = ShareSDK.getPlatform(item.getPlatform());
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(content.getTitle());
        params.setText(content.getText());
        params.setUrl(content.getUrl());
        params.setImageUrl(content.getImageUrl());
        if (content.getShareListener() != null) {
            content.getShareListener().onShare(platform, params);
        }
        if (!platform.isClientValid()) {
            Toast.makeText(context, item.getTitle() + "未安装", Toast.LENGTH_SHORT).show();
        } else {
            platform.share(params);
        }
    }
}
