/*
 * Told which message's view was clicked, with that view.
 */
package com.evdanix.notice.listener;

import android.view.View;

import com.evdanix.notice.model.JpushMessageEntity;

public interface NoticeClickListener {
    void onNoticeClick(View view, JpushMessageEntity entity);
}
