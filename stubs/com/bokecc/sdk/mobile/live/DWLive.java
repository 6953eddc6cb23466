// Stands in for the CC live SDK's DWLive (not served): joins a live room by asking the server stand-in
// for it (serverUrl + "/cc/live/info?roomId=&viewerToken="; a viewer without a token is refused), and
// keeps the viewer's nickname and the public chat messages sent, which go nowhere else.
package com.bokecc.sdk.mobile.live;

import java.util.ArrayList;
import java.util.List;

public class DWLive {
    private static final DWLive INSTANCE = new DWLive();
    private String nickName;
    private final List<String> sentPublicMessages = new ArrayList<>();
    private String roomId;

    /** Joins the room on a background thread and tells the listener there. */
    public void startLogin(final String roomId, final String viewerToken, final DWLiveLoginListener listener) {
        new Thread(() -> {
            try {
                java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                        com.bokecc.sdk.mobile.live.replay.DWLiveReplay.serverUrl + "/cc/live/info?roomId="
                        + java.net.URLEncoder.encode(String.valueOf(roomId), "UTF-8") + "&viewerToken="
                        + java.net.URLEncoder.encode(viewerToken, "UTF-8")).openConnection();
                com.google.gson.JsonElement body;
                try (java.io.Reader in = new java.io.InputStreamReader(c.getInputStream(), "UTF-8")) {
                    body = com.google.gson.JsonParser.parseReader(in);
                }
                com.google.gson.JsonElement room = body.isJsonObject() ? body.getAsJsonObject().get("data") : null;
                if (room == null || !room.isJsonObject() || viewerToken.isEmpty()) {
                    listener.onException(new com.bokecc.sdk.mobile.live.Exception.DWLiveException(-1, "no such room or viewer"));
                    return;
                }
                this.roomId = roomId;
                listener.onLogin(new com.bokecc.sdk.mobile.live.pojo.TemplateInfo(room.getAsJsonObject().get("pdfView").getAsString()));
            } catch (Exception e) {
                listener.onException(new com.bokecc.sdk.mobile.live.Exception.DWLiveException(-2, String.valueOf(e.getMessage())));
            }
        }).start();
    }

    /** The room joined, null when none. */
    public String getRoomId() {
        return roomId;
    }

    /** Leaves the room. */
    public void stop() {
        roomId = null;
    }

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

    /** Reloads the replayed video: plays it again from where it stands. */
    public void reloadVideo() {
        com.bokecc.sdk.mobile.live.replay.DWLiveReplay.getInstance().start();
    }

    public void setDWLivePlayDocView(com.bokecc.sdk.mobile.live.widget.DocView docView) {
        docView.setVisibility(android.view.View.VISIBLE);
    }

    public List<String> getSentPublicMessages() {
        return sentPublicMessages;
    }
}
