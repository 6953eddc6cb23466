/*
 * Picks the target screen for a push message. A message with a non-empty URL opens that page in
 * H5WebViewActivity; any other message opens the notice screen. Either one starts in a new task.
 */
package com.evdanix.qbankapp.appqbank.utils;

import android.content.Context;
import android.content.Intent;

import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.notice.ui.AdNotifyActivity;
import com.evdanix.qbankapp.appqbank.ui.other.H5WebViewActivity;

/** Opens what a message leads to: its web page, else the message centre. */
public class NoticeJumpHelper {
    public static void jump(Context context, JpushMessageEntity entity, Intent extra) {
        if (entity == null) {
            return;
        }
        Intent intent;
        if (entity.getUrl() != null && !entity.getUrl().isEmpty()) {
            intent = new Intent(context, H5WebViewActivity.class).putExtra("url", entity.getUrl());
        } else {
            intent = new Intent(context, AdNotifyActivity.class);
        }
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
