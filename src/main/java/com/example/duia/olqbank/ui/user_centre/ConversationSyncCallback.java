package com.example.duia.olqbank.ui.user_centre;

import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;

/** A feedback sync done: the refresh stops and the list shows the conversation anew. */
class ConversationSyncCallback implements SyncListener {

    private final UmengFeedBackActivity activity;

    ConversationSyncCallback(UmengFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveDevReply(List<Reply> replies) {
        activity.refreshLayout.setRefreshing(false);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onSendUserReply(List<Reply> replies) {
        activity.adapter.notifyDataSetChanged();
    }
}
