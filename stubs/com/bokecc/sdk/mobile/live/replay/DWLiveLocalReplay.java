// Stands in for the CC replay SDK's offline replay (not served): plays a downloaded recording, a file that
// holds the same JSON the server stand-in gives for a recording, in the online replay's player.
package com.bokecc.sdk.mobile.live.replay;

import android.view.Surface;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;

public class DWLiveLocalReplay {
    private static final DWLiveLocalReplay INSTANCE = new DWLiveLocalReplay();
    private DWLiveReplayListener listener;
    private String filePath;
    private TemplateInfo templateInfo;

    public static DWLiveLocalReplay getInstance() {
        return INSTANCE;
    }

    public void setReplayParams(DWLiveReplayListener listener, String filePath) {
        this.listener = listener;
        this.filePath = filePath;
    }

    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    /**
     * The surface argument is ignored here; in the CC SDK the replay is drawn on it.
     */
    public void start(Surface surface) {
        if (filePath == null || !new java.io.File(filePath).isFile()) {
            if (listener != null) listener.onException(new DWLiveException(-3, "no recording at " + filePath));
            return;
        }
        com.google.gson.JsonObject recording;
        try (java.io.Reader in = new java.io.InputStreamReader(new java.io.FileInputStream(filePath), "UTF-8")) {
            recording = com.google.gson.JsonParser.parseReader(in).getAsJsonObject();
            recording.get("duration").getAsLong();
        } catch (Exception notARecording) {
            if (listener != null) listener.onException(new DWLiveException(-4, "no recording in " + filePath));
            return;
        }
        templateInfo = new TemplateInfo(recording.has("pdfView") ? recording.get("pdfView").getAsString() : "1");
        DWLiveReplay.getInstance().open(recording, listener, filePath);
        DWLiveReplay.getInstance().getPlayer().start();
    }

    public void setSpeed(float speed) {
        DWLiveReplay.getInstance().setSpeed(speed);
    }
}
