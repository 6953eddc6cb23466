/*
 * Keeps a JSON record per class and lesson in private shared preferences, and opens its own
 * greenDAO session on textdown.db holding both download tables. Its static TaskStore and
 * CacheCleaner, and the pause, start and lookup methods, all pass on to CoursewareFileManager's
 * in-memory download list, which TaskStore first fills from stored rows. Records and download
 * tasks are separate: removing a task does not touch its record.
 */
package com.evdanix.textdown.manager;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.evdanix.textdown.dao.DaoSession;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.tool_core.helper.ApplicationHelper;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.google.gson.Gson;

/** The records of the courseware files kept on the device, one a class's lesson. */
public final class TextDownManager {

    private static final TextDownManager INSTANCE = new TextDownManager();
    private final Gson gson = new Gson();

    private TextDownManager() {
    }

    public static TextDownManager getInstance() {
        return INSTANCE;
    }

    /**
     * All records live in the private "textdown_records" file, one JSON string per key.
     */
    private SharedPreferences prefs() {
        return AppContextHelper.getContext().getSharedPreferences("textdown_records", Context.MODE_PRIVATE);
    }

    /**
     * For example classId 12 and courseId 345 give "12_345"; the underscore keeps 1, 23 and 12, 3
     * apart.
     */
    private static String key(long classId, long courseId) {
        return classId + "_" + courseId;
    }

    /** The lesson's record, null when nothing was kept. */
    public TextDownBean findRecord(long classId, long courseId) {
        // A missing key gives null, which is returned before Gson is called.
        String json = prefs().getString(key(classId, courseId), null);
        return json == null ? null : gson.fromJson(json, TextDownBean.class);
    }

    public void saveRecord(TextDownBean bean) {
        // Saving again for the same class and lesson overwrites the record; apply writes to disk
        // in the background.
        prefs().edit().putString(key(bean.getClassId(), bean.getCourseId()), gson.toJson(bean)).apply();
    }

    public void deleteRecord(long classId, long courseId) {
        prefs().edit().remove(key(classId, courseId)).apply();
    }

    private static TextDownManager instance;

    private DaoSession daoSession;

    /**
     * Opens textdown.db at version 1; onCreate runs only when the file is new and creates both
     * tables. IdentityScopeType.None turns off greenDAO's entity cache, so every load builds new
     * objects. Synchronized so only one session is ever built.
     */
    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            SQLiteOpenHelper helper = new SQLiteOpenHelper(ApplicationHelper.getApplication(), "textdown.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // StandardDatabase wraps the Android database in the Database interface
                    // createTable takes.
                    TextDownBeanDao.createTable(new StandardDatabase(db), true);
                    com.evdanix.textdown.dao.TextDownTaskInfoDao.createTable(new StandardDatabase(db), true);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            StandardDatabase db = new StandardDatabase(helper.getWritableDatabase());
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<>();
            configs.put(TextDownBeanDao.class, new DaoConfig(db, TextDownBeanDao.class));
            configs.put(com.evdanix.textdown.dao.TextDownTaskInfoDao.class, new DaoConfig(db, com.evdanix.textdown.dao.TextDownTaskInfoDao.class));
            daoSession = new DaoSession(db, IdentityScopeType.None, configs);
        }
        return daoSession;
    }

    /** The courseware downloads of a kind, the stored ones included (as waiting). */
    public static final TaskStore taskStore = new TaskStore();
    /** Removes courseware downloads. */
    public static final CacheCleaner cacheCleaner = new CacheCleaner();

    public static class TaskStore {
        public java.util.List<com.evdanix.textdown.download.courseware.TextDownTaskInfo> getTasks(int downType) {
            // prepare adds stored rows not yet in memory as paused (status 2); the list is then
            // filtered by kind in the order tasks were added.
            CoursewareFileManager.prepare();
            return CoursewareFileManager.getInstance().getTasks(downType);
        }
    }

    public static class CacheCleaner {
        /** Stops the downloads and forgets them; the lists then delete their records and files. */
        public void deleteTasks(java.util.List<com.evdanix.textdown.download.courseware.TextDownTaskInfo> tasks) {
            // Returning here on an empty list also keeps tasks.get(0) below from running on
            // nothing.
            if (tasks == null || tasks.isEmpty()) return;
            for (com.evdanix.textdown.download.courseware.TextDownTaskInfo task : tasks) {
                CoursewareFileManager.getInstance().removeTask(task);
            }
            // Event 3 carries the first task and a copy of the list, so later changes to the
            // caller's list do not reach listeners.
            org.greenrobot.eventbus.EventBus.getDefault().post(
                    new com.evdanix.textdown.download.courseware.DownloadEvent(3, tasks.get(0), new java.util.ArrayList<>(tasks)));
        }
    }

    /** Pauses every running download of the kind. */
    public void pauseAll(int downType) {
        for (com.evdanix.textdown.download.courseware.TextDownTaskInfo task : taskStore.getTasks(downType)) {
            // pauseTask only sets status 2; a running download thread sees this at its next chunk,
            // because isCurrent requires status 0, and stops there.
            CoursewareFileManager.getInstance().pauseTask(task);
        }
    }

    /** Starts every waiting or paused download of the kind. */
    public void startAll(int downType) {
        for (com.evdanix.textdown.download.courseware.TextDownTaskInfo task : taskStore.getTasks(downType)) {
            // resumeTask skips tasks already at status 0, so a running download does not get a
            // second thread.
            CoursewareFileManager.getInstance().resumeTask(task);
        }
    }

    /** Whether a download of the kind runs. */
    public boolean isDownloading(int downType) {
        for (com.evdanix.textdown.download.courseware.TextDownTaskInfo task : taskStore.getTasks(downType)) {
            // Status 0 is running; paused (2) and waiting tasks do not count.
            if (task.getStatus() == 0) return true;
        }
        return false;
    }

    /** Queues a download (a textbook's) with the courseware downloads. */
    public static void addTask(com.evdanix.textdown.download.courseware.TextDownTaskInfo info) {
        // Fills the file path from the URL when it is null, inserts the task when it has no id,
        // posts a TaskChangeEvent and starts it at once if its status is 0.
        CoursewareFileManager.addTask(info);
    }

    public void pauseTask(com.evdanix.textdown.download.courseware.TextDownTaskInfo info) {
        CoursewareFileManager.getInstance().pauseTask(info);
    }

    public void resumeTask(com.evdanix.textdown.download.courseware.TextDownTaskInfo info) {
        CoursewareFileManager.getInstance().resumeTask(info);
    }

    /** The download of the file at the path, null when there is none. */
    public com.evdanix.textdown.download.courseware.TextDownTaskInfo findTask(String savePath) {
        // Looks only in the in-memory list by file path, so a stored task not yet taken in by
        // TaskStore.getTasks is not found.
        return CoursewareFileManager.getInstance().getDownloadTask(savePath);
    }
}
