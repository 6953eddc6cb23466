package com.evdanix.textdown.manager;

import com.evdanix.textdown.download.courseware.CoursewareEvent;
import com.evdanix.textdown.download.courseware.DownloadEvent;
import com.evdanix.textdown.download.courseware.TaskChangeEvent;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.dao.TextDownTaskInfoDao;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.helper.ApplicationHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
    private final Map<String, TextDownTaskInfo> tasks = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, Thread> threads = Collections.synchronizedMap(new java.util.HashMap<>());

    public static synchronized CoursewareFileManager getInstance() {
        if (instance == null) instance = new CoursewareFileManager();
        return instance;
    }

    public File getDir() {
        File dir = new File(ApplicationHelper.getApplication().getFilesDir(), "courseware");
        dir.mkdirs();
        return dir;
    }

    /** The folder class lessons' courseware is kept in. */
    public static String getDownloadPath() {
        return getInstance().getDir().getAbsolutePath();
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

    /** Queues a download and stores it; status 0 starts it now, 2 keeps it paused. */
    public static void addTask(TextDownTaskInfo info) {
        if (info.getFilePath() == null) info.setFilePath(pathOf(info.getFileUrl()));
        getInstance().tasks.put(info.getFilePath(), info);
        if (info.getId() == null) dao().insert(info);
        EventBus.getDefault().post(new TaskChangeEvent(info.getDownType()));
        if (info.getStatus() == 0) getInstance().start(info);
    }

    private static TextDownTaskInfoDao dao() {
        return TextDownManager.getInstance().getDaoSession().getTextDownTaskInfoDao();
    }

    /** Takes the stored downloads that are not running into the list, paused. */
    public static void prepare() {
        for (TextDownTaskInfo info : dao().loadAll()) {
            if (!getInstance().tasks.containsKey(info.getFilePath())) {
                info.setStatus(2);
                getInstance().tasks.put(info.getFilePath(), info);
            }
        }
    }

    /** The downloads of a kind, in the order they were added. */
    public List<TextDownTaskInfo> getTasks(int downType) {
        List<TextDownTaskInfo> list = new ArrayList<>();
        synchronized (tasks) {
            for (TextDownTaskInfo info : tasks.values()) {
                if (info.getDownType() == downType) list.add(info);
            }
        }
        return list;
    }

    /** The download of the file (its path is the key), null when there is none. */
    public TextDownTaskInfo getTaskInfo(String key) {
        return getDownloadTask(key);
    }

    /** Stops the download and forgets it. */
    public void removeTask(TextDownTaskInfo info) {
        info.setStatus(2);
        tasks.remove(info.getFilePath());
        dao().queryBuilder().where(TextDownTaskInfoDao.Properties.FilePath.eq(info.getFilePath()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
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

    /** As getDownloadTask. */
    public TextDownTaskInfo getTask(String path) {
        return getDownloadTask(path);
    }

    private static void onMain(Runnable r) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(r);
    }

    /** Whether the calling thread is the latest one started for the download, and it is running. */
    private boolean isCurrent(TextDownTaskInfo info) {
        return info.getStatus() == 0 && threads.get(info.getFilePath()) == Thread.currentThread();
    }

    /** Writes to the derived (partial) file, then renames it; a pause stops it there. */
    private void start(final TextDownTaskInfo info) {
        Thread thread = new Thread(() -> {
            File file = new File(info.getFilePath());
            File part = new File(FileUtils.getDerivedPath(info.getFilePath()));
            try (Response response = CLIENT.newCall(new Request.Builder().url(info.getFileUrl()).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) throw new java.io.IOException("" + response.code());
                info.setTotalSize(response.body().contentLength());
                info.setDownloadedSize(0);
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        if (!isCurrent(info)) return;
                        out.write(buf, 0, n);
                        info.setDownloadedSize(info.getDownloadedSize() + n);
                        final long read = info.getDownloadedSize(), count = info.getTotalSize();
                        onMain(() -> {
                            if (info.getListener() != null) info.getListener().onProgress(read, count);
                        });
                    }
                }
                if (!part.renameTo(file)) throw new java.io.IOException("rename");
            } catch (Exception e) {
                if (!isCurrent(info)) return;
                part.delete();
                file.delete();
                onMain(() -> {
                    removeTask(info);
                    EventBus.getDefault().post(new TaskChangeEvent(info.getDownType()));
                });
                return;
            }
            if (!isCurrent(info)) return;
            onMain(() -> {
                removeTask(info);
                EventBus.getDefault().post(new CoursewareEvent(0));
                EventBus.getDefault().post(new DownloadEvent(0, info, getTasks(info.getDownType())));
            });
        });
        threads.put(info.getFilePath(), thread);
        thread.start();
    }

    /** As getDownloadTask. */
    public TextDownTaskInfo findTask(String path) {
        return getDownloadTask(path);
    }
}
