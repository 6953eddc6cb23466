// Stands in for the CC replay SDK's ReplayBroadCastMsg (not served): one notice of the replayed room.
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayBroadCastMsg {
    private final String content;
    private final int time;

    public ReplayBroadCastMsg(String content, int time) {
        this.content = content;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public int getTime() {
        return time;
    }
}
