package com.evdanix.textdown.manager;

import com.evdanix.textdown.download.courseware.CoursewareEvent;
import com.evdanix.textdown.download.courseware.DownloadEvent;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.tool_core.helper.ApplicationHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Where courseware files are kept: the app's files/courseware folder; and the courseware
 * downloads running now, by file path (a task leaves the list when its file is done or failed).
 */
public class CoursewareFileManager {
    private static CoursewareFileManager instance;
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Map<String, TextDownTaskInfo> tasks = new ConcurrentHashMap<>();

    public static synchronized CoursewareFileManager getInstance() {
        if (instance == null) instance = new CoursewareFileManager();
        return instance;
    }

    public File getDir() {
        File dir = new File(ApplicationHelper.getApplication().getFilesDir(), "courseware");
        dir.mkdirs();
        return dir;
    }

    /** The file at the path, or null when it is not there. */
    public File findFile(String path) {
        if (path == null) return null;
        File file = new File(path);
        return file.isFile() ? file : null;
    }

    /** Where the file of a courseware address is kept: its last part, as a file name. */
    public static String pathOf(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1).replaceAll("[?&=]", "_");
        return new File(getInstance().getDir(), name).getAbsolutePath();
    }

    /** Queues a download; status 0 starts it now, 2 keeps it paused. */
    public static void addTask(TextDownTaskInfo info) {
        if (info.getFilePath() == null) info.setFilePath(pathOf(info.getFileUrl()));
        getInstance().tasks.put(info.getFilePath(), info);
        if (info.getStatus() == 0) getInstance().start(info);
    }

    public void pauseTask(TextDownTaskInfo info) {
        info.setStatus(2);
    }

    public void resumeTask(TextDownTaskInfo info) {
        if (info.getStatus() != 0) {
            info.setStatus(0);
            start(info);
        }
    }

    /** The running (or paused) download of the file, null when there is none. */
    public TextDownTaskInfo getDownloadTask(String path) {
        return path == null ? null : tasks.get(path);
    }

    private void start(final TextDownTaskInfo info) {
        new Thread(() -> {
            File file = new File(info.getFilePath());
            try (Response response = CLIENT.newCall(new Request.Builder().url(info.getFileUrl()).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) throw new java.io.IOException("" + response.code());
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                }
            } catch (Exception e) {
                file.delete();
            }
            if (info.getStatus() != 0) return;
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                tasks.remove(info.getFilePath());
                EventBus.getDefault().post(new CoursewareEvent(0));
                EventBus.getDefault().post(new DownloadEvent(0));
            });
        }).start();
    }
}
