package com.evdanix.duiadown;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The download tasks by file name, kept in memory and stored in "duia_down_tasks" (one a key). */
public class DuiaDownData {
    private static final Map<String, DownTaskEntity> downTasks = new ConcurrentHashMap<>();

    private static SharedPreferences store() {
        return AppContextHelper.getContext().getSharedPreferences("duia_down_tasks", Context.MODE_PRIVATE);
    }

    public static Map<String, DownTaskEntity> getDownTasks() {
        return downTasks;
    }

    /** Loads the stored tasks that are not in memory yet. */
    public static void init() {
        Gson gson = new Gson();
        for (Map.Entry<String, ?> e : store().getAll().entrySet()) {
            if (!downTasks.containsKey(e.getKey())) {
                downTasks.put(e.getKey(), gson.fromJson((String) e.getValue(), DownTaskEntity.class));
            }
        }
        checkData();
    }

    /** Keeps a new task; the first one after none sets the check loop going again, as it stops with no task left. */
    public static void addDown(DownTaskEntity task) {
        boolean none = downTasks.isEmpty();
        downTasks.put(task.getFileName(), task);
        store().edit().putString(task.getFileName(), new Gson().toJson(task)).apply();
        if (none) {
            DuiaDownManager.getInstance().loop();
        }
    }

    public static void remove2db(String fileName) {
        store().edit().remove(fileName).apply();
    }

    public static void updateTask(List<DownTaskEntity> tasks) {
        SharedPreferences.Editor editor = store().edit();
        for (DownTaskEntity task : tasks) {
            downTasks.put(task.getFileName(), task);
            editor.putString(task.getFileName(), new Gson().toJson(task));
        }
        editor.apply();
    }

    /** Stores every task as it is now. */
    public static void saveData() {
        SharedPreferences.Editor editor = store().edit();
        for (DownTaskEntity task : downTasks.values()) {
            editor.putString(task.getFileName(), new Gson().toJson(task));
        }
        editor.apply();
    }

    /** A task done whose file is gone waits to be fetched again; one cut off while running waits too. */
    public static void checkData() {
        for (DownTaskEntity task : downTasks.values()) {
            if (task.getStatus() == 400 && task.getFilePath() != null && !new File(task.getFilePath()).exists()) {
                task.setStatus(100);
            }
        }
    }
}
