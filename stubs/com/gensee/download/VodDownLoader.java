// Stand-in for the Gensee SDK's recording downloader: fetches a recording by its download id from
// the server stand-in (serverUrl + "/gensee/vod/download?downloadId=", an http address as it is)
// and writes it under the folder, as the SDK does: a folder named by the id, holding its record.xml.
package com.gensee.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VodDownLoader {
    public static String serverUrl = com.evdanix.tool_core.helper.AppContextHelper.getContext().getString(com.evdanix.qbankapp.appqbank.R.string.server_base_url).replaceAll("/$", "");

    public interface OnDownloadListener {
        void onDLPosition(String downloadId, int percent);

        void onDLFinish(String downloadId, String localPath);

        void onDLError(String downloadId, int errorCode);
    }

    private final File dir;
    private final OnDownloadListener listener;
    private final Map<String, Boolean> running = new ConcurrentHashMap<>();

    public VodDownLoader(File dir, OnDownloadListener listener) {
        this.dir = dir;
        this.listener = listener;
    }

    public File fileOf(String downloadId) {
        return new File(new File(dir, downloadId), "record.xml");
    }

    public void download(String downloadId) {
        if (running.putIfAbsent(downloadId, true) != null) return;
        new Thread(() -> fetch(downloadId)).start();
    }

    public void stop(String downloadId) {
        running.remove(downloadId);
    }

    public void delete(String downloadId) {
        running.remove(downloadId);
        fileOf(downloadId).delete();
        fileOf(downloadId).getParentFile().delete();
    }

    private void fetch(String id) {
        File file = fileOf(id);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(id.startsWith("http") ? id
                    : serverUrl + "/gensee/vod/download?downloadId=" + java.net.URLEncoder.encode(id, "UTF-8")).openConnection();
            if (c.getResponseCode() != 200) throw new java.io.IOException("HTTP " + c.getResponseCode());
            long total = Math.max(c.getContentLengthLong(), 1), read = 0;
            file.getParentFile().mkdirs();
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    if (!running.containsKey(id)) return;
                    out.write(buf, 0, n);
                    read += n;
                    listener.onDLPosition(id, (int) Math.min(100, read * 100 / total));
                }
            }
            running.remove(id);
            listener.onDLFinish(id, file.getParent());
        } catch (Exception e) {
            running.remove(id);
            listener.onDLError(id, -1);
        }
    }
}
