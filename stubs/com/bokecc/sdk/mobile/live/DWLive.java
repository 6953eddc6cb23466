// Stands in for the CC live SDK's DWLive (not served): the viewer's nickname and the public chat
// messages sent; no live room is joined, so they go nowhere else.
package com.bokecc.sdk.mobile.live;

import java.util.ArrayList;
import java.util.List;

public class DWLive {
    private static final DWLive INSTANCE = new DWLive();
    private String nickName;
    private final List<String> sentPublicMessages = new ArrayList<>();

    public static DWLive getInstance() {
        return INSTANCE;
    }

    public void changeNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void sendPublicChatMsg(String message) {
        sentPublicMessages.add(message);
    }

    public List<String> getSentPublicMessages() {
        return sentPublicMessages;
    }
}
