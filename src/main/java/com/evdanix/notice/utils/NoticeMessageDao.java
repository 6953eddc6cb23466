/*
 * Stores each received push message as Gson JSON in the "notice_messages" preferences, under its
 * id as a decimal string. load returns null for an id never stored, and update overwrites exactly
 * as insertOrReplace does.
 */
package com.evdanix.notice.utils;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.evdanix.notice.model.JpushMessageEntity;
import com.google.gson.Gson;

/** The messages received, by id, kept in preferences. */
public class NoticeMessageDao {
    private final SPUtils sp = SPUtils.getInstance("notice_messages");
    private final Gson gson = new Gson();

    NoticeMessageDao(Context context) {
    }

    public JpushMessageEntity load(long id) {
        String json = sp.getString(String.valueOf(id), "");
        return json.isEmpty() ? null : gson.fromJson(json, JpushMessageEntity.class);
    }

    public void insertOrReplace(JpushMessageEntity message) {
        sp.put(String.valueOf(message.getId()), gson.toJson(message));
    }

    public void update(JpushMessageEntity message) {
        insertOrReplace(message);
    }
}
