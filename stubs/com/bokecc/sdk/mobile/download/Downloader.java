// Stand-in for the CC video SDK's downloader: fetches a video from the server stand-in
// (serverUrl + "/cc/video/download?videoId=") and writes it to the file, telling its listener.
package com.bokecc.sdk.mobile.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {
    /** Where the stand-in fetches from; the app sets its server's address. */
    public static String serverUrl = com.evdanix.tool_core.helper.AppContextHelper.getContext().getString(com.evdanix.qbankapp.appqbank.R.string.server_base_url).replaceAll("/$", "");
    public static final int WAIT = 100, DOWNLOAD = 200, PAUSE = 300, FINISH = 400;

    private final File file;
    private final String videoId;
    private volatile int status = WAIT;
    private DownloadListener listener;

    /**
     * userId and apiKey are ignored in this stub; the CC SDK uses them to get the video from its
     * service.
     */
    public Downloader(File file, String videoId, String userId, String apiKey) {
        this.file = file;
        this.videoId = videoId;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public int getStatus() {
        return status;
    }

    public synchronized void start() {
        if (status == DOWNLOAD || status == FINISH) return;
        status = DOWNLOAD;
        new Thread(this::fetch).start();
    }

    public void resume() {
        start();
    }

    public void pause() {
        if (status != FINISH) status = PAUSE;
    }

    public void cancel() {
        status = PAUSE;
        file.delete();
    }

    private void fetch() {
        try {
            // Fetches from serverUrl, not from the CC SDK's own service.
            HttpURLConnection c = (HttpURLConnection) new URL(serverUrl + "/cc/video/download?videoId=" + videoId).openConnection();
            if (c.getResponseCode() != 200) throw new java.io.IOException("HTTP " + c.getResponseCode());
            long total = Math.max(c.getContentLengthLong(), 0), read = 0;
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    if (status != DOWNLOAD) return;
                    out.write(buf, 0, n);
                    read += n;
                    if (listener != null) listener.handleProcess(read, Math.max(total, read), videoId);
                }
            }
            status = FINISH;
            if (listener != null) listener.handleStatus(videoId, FINISH);
        } catch (Exception e) {
            status = PAUSE;
            if (listener != null) listener.handleException(e, PAUSE);
        }
    }
}
