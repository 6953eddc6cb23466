/*
 * Stand-in for the Umeng feedback SDK's SyncListener: hears the developer's replies that came in
 * and the user's replies that went out in a sync.
 */
package com.umeng.fb;

import com.umeng.fb.model.Reply;

import java.util.List;

public interface SyncListener {

    void onReceiveDevReply(List<Reply> replies);

    void onSendUserReply(List<Reply> replies);
}
