/*
 * Stand-in for the Umeng feedback SDK's Conversation: the user's replies, kept in the app's
 * preferences. No feedback service is reachable, so a sync sends the unsent replies nowhere but
 * marks them sent, and no developer reply comes in.
 */
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.SyncListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the replies in memory and rewrites the whole list as one JSON array in private preferences
 * after each add and each sync. Stored text that fails to parse loads as an empty list. A sync
 * reports on the main thread an empty developer list and the replies it just marked sent.
 */
public class Conversation {

    private static final String PREFS = "umeng_feedback";

    private final SharedPreferences prefs;
    private final List<Reply> replies = new ArrayList<Reply>();

    private Conversation(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static Conversation load(Context context) {
        Conversation conversation = new Conversation(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE));
        try {
            JSONArray saved = new JSONArray(conversation.prefs.getString("replies", "[]"));
            for (int i = 0; i < saved.length(); i++) {
                JSONObject each = saved.getJSONObject(i);
                conversation.replies.add(new Reply(each.getString("content"), each.getString("type"),
                        each.getLong("created_at"), each.getString("status")));
            }
        } catch (JSONException e) {
            conversation.replies.clear();
        }
        return conversation;
    }

    public List<Reply> getReplyList() {
        return replies;
    }

    public void addUserReply(String content) {
        replies.add(new Reply(content, Reply.TYPE_USER_REPLY, System.currentTimeMillis(), Reply.STATUS_NOT_SENT));
        save();
    }

    public void sync(final SyncListener listener) {
        final List<Reply> sent = new ArrayList<Reply>();
        for (Reply reply : replies) {
            if (Reply.STATUS_NOT_SENT.equals(reply.status)) {
                reply.status = Reply.STATUS_SENT;
                sent.add(reply);
            }
        }
        save();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onReceiveDevReply(new ArrayList<Reply>());
                listener.onSendUserReply(sent);
            }
        });
    }

    private void save() {
        JSONArray all = new JSONArray();
        try {
            for (Reply reply : replies) {
                all.put(new JSONObject().put("content", reply.content).put("type", reply.type)
                        .put("created_at", reply.created_at).put("status", reply.status));
            }
        } catch (JSONException e) {
            return;
        }
        prefs.edit().putString("replies", all.toString()).apply();
    }
}
