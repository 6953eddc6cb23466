// Stands in for the CC replay SDK's replay listener (not served): the replayed room's notices, chat, pages.
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;

import java.util.ArrayList;
import java.util.TreeSet;

public interface DWLiveReplayListener {
    void onBroadCastMessage(ArrayList<ReplayBroadCastMsg> broadCastMsgList);

    void onChatMessage(TreeSet<ReplayChatMsg> danmuList);

    void onException(DWLiveException exception);

    void onInitFinished();

    void onPageInfoList(ArrayList<ReplayPageInfo> info);
}
