package com.evdanix.library.share;

import android.content.Context;

import com.evdanix.library.share.selfshare.SelfShareHelper;
import com.evdanix.library.share.selfshare.ShareContent;

/** Shares a content through the app's own share panel. */
public class ShareHelper {
    public static void showShare(Context context, ShareContent content) {
        SelfShareHelper.showShare(context, content);
    }
}
