package com.evdanix.notice.listener;

import android.graphics.Bitmap;

import com.evdanix.notice.model.JpushMessageEntity;

/** A message to show: with its loaded image, or as text with its image address. */
public interface NoticeCallback {
    void onNoticeWithImage(JpushMessageEntity entity, Bitmap bitmap);

    void onNoticeWithText(JpushMessageEntity entity, String image);
}
