/*
 * Shows the feedback conversation held by the activity, one row per Reply in
 * conversation.getReplyList(). The list is read afresh on each call. Each row gets the reply text,
 * a gravity chosen by sender, and a bitmap taken from the activity.
 */
package com.example.duia.olqbank.ui.user_centre;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.duia.olqbank.R;
import com.umeng.fb.model.Reply;

/**
 * The feedback conversation's rows: the user's replies with the user's picture (the app's icon
 * when there is none), the developer's with the app's icon.
 */
class ReplyAdapter extends BaseAdapter {

    private final UmengFeedBackActivity activity;

    ReplyAdapter(UmengFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count is read live from the conversation, but the list view only redraws its rows
        // after the adapter is notified of a change.
        return activity.conversation.getReplyList().size();
    }

    @Override
    public Reply getItem(int position) {
        return activity.conversation.getReplyList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.olqbank_item_feedback_reply, parent, false);
        Reply reply = getItem(position);
        // A reply counts as the user's only when its type equals Reply.TYPE_USER_REPLY. Any other
        // type gets the launcher bitmap and text aligned to the start.
        boolean fromUser = Reply.TYPE_USER_REPLY.equals(reply.type);
        ((TextView) row.findViewById(R.id.fb_reply_content)).setText(reply.content);
        ((ImageView) row.findViewById(R.id.fb_reply_avatar)).setImageBitmap(
                fromUser && activity.userAvatar != null ? activity.userAvatar : activity.launcherBitmap);
        ((TextView) row.findViewById(R.id.fb_reply_content)).setGravity(
                fromUser ? android.view.Gravity.END : android.view.Gravity.START);
        return row;
    }
}
