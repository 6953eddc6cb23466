// Stands in for the CC replay SDK's online replay (not served): logs in by asking the server stand-in for the
// recording (serverUrl + "/cc/replay/info?roomId=&recordId=&viewerToken="), then plays it in its player, for any viewer (the token only names who watches).
package com.bokecc.sdk.mobile.live.replay;

import android.graphics.Color;
import android.view.Surface;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.TreeSet;

public class DWLiveReplay {
    private static final DWLiveReplay INSTANCE = new DWLiveReplay();
    /** Where the stand-in fetches from; the app's server setting. */
    public static String serverUrl = com.evdanix.tool_core.helper.AppContextHelper.getContext().getString(com.evdanix.qbankapp.appqbank.R.string.server_base_url).replaceAll("/$", "");

    private final DWReplayPlayer player = new DWReplayPlayer();
    private DWLiveReplayListener listener;
    private DocView docView;
    private TemplateInfo templateInfo;
    private JsonObject recording;
    private int docBackground = Color.WHITE;

    public static DWLiveReplay getInstance() {
        return INSTANCE;
    }

    public DWReplayPlayer getPlayer() {
        return player;
    }

    /** Logs in to the recording on a background thread and tells the listener there; an earlier recording is let go. */
    public void startLogin(final String roomId, final String recordId, final String viewerToken, final DWLiveReplayLoginListener loginListener) {
        templateInfo = null;
        recording = null;
        player.release();
        new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(serverUrl + "/cc/replay/info?roomId=" + URLEncoder.encode(roomId, "UTF-8")
                        + "&recordId=" + URLEncoder.encode(recordId, "UTF-8") + "&viewerToken=" + URLEncoder.encode(viewerToken, "UTF-8")).openConnection();
                if (c.getResponseCode() != 200) throw new java.io.IOException("HTTP " + c.getResponseCode());
                JsonElement body;
                try (Reader in = new InputStreamReader(c.getInputStream(), "UTF-8")) {
                    body = JsonParser.parseReader(in);
                }
                JsonElement result = body.isJsonObject() ? body.getAsJsonObject().get("data") : null;
                if (result == null || !result.isJsonObject()) {
                    loginListener.onException(new DWLiveException(-1, "no such recording"));
                    return;
                }
                recording = result.getAsJsonObject();
                templateInfo = new TemplateInfo(recording.get("pdfView").getAsString());
                loginListener.onLogin(templateInfo);
            } catch (Exception e) {
                loginListener.onException(new DWLiveException(-2, String.valueOf(e.getMessage())));
            }
        }).start();
    }

    public void setReplayParams(DWLiveReplayListener listener, DocView docView) {
        this.listener = listener;
        this.docView = docView;
    }

    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    public void start() {
        start(null);
    }

    /** Hands the recording's notices, chat and pages to the listener and opens its video in the player. */
    public void start(Surface surface) {
        // The surface is ignored because this player has no decoder and draws nothing, while the
        // SDK's player renders the replay's video onto the surface it is given.
        if (recording == null) return;
        if (player.getDataSource() == null) {
            open(recording, listener, recording.get("videoUrl").getAsString());
        }
        player.start();
    }

    /** Hands a recording's notices, chat and pages to the listener and opens the video at dataSource in the player. */
    void open(JsonObject recording, DWLiveReplayListener listener, String dataSource) {
        if (listener != null) {
            ArrayList<ReplayBroadCastMsg> notices = new ArrayList<>();
            ArrayList<ReplayPageInfo> pages = new ArrayList<>();
            TreeSet<ReplayChatMsg> chat = new TreeSet<>();
            for (JsonElement e : array(recording, "pages")) {
                JsonObject o = e.getAsJsonObject();
                pages.add(new ReplayPageInfo(o.get("time").getAsInt(), o.get("title").getAsString()));
            }
            for (JsonElement e : array(recording, "chats")) {
                JsonObject o = e.getAsJsonObject();
                chat.add(new ReplayChatMsg(o.get("time").getAsInt(), o.get("userId").getAsString(), o.get("userName").getAsString(),
                        o.get("userRole").getAsString(), o.get("content").getAsString()));
            }
            for (JsonElement e : array(recording, "notices")) {
                JsonObject o = e.getAsJsonObject();
                notices.add(new ReplayBroadCastMsg(o.get("content").getAsString(), o.get("time").getAsInt()));
            }
            listener.onInitFinished();
            listener.onBroadCastMessage(notices);
            listener.onPageInfoList(pages);
            listener.onChatMessage(chat);
        }
        player.prepare(dataSource, recording.get("duration").getAsLong() * 1000);
    }

    private static JsonArray array(JsonObject recording, String name) {
        JsonElement e = recording.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    public void changeDocBackgroundColor(String color) {
        docBackground = Color.parseColor(color);
        if (docView != null) docView.getImageView().setBackgroundColor(docBackground);
    }

    public void setSpeed(float speed) {
        player.setSpeed(speed);
    }

    public void stop() {
        player.release();
        recording = null;
    }
}
