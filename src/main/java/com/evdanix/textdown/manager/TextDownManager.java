package com.evdanix.textdown.manager;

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

    private SharedPreferences prefs() {
        return AppContextHelper.getContext().getSharedPreferences("textdown_records", Context.MODE_PRIVATE);
    }

    private static String key(long classId, long courseId) {
        return classId + "_" + courseId;
    }

    /** The lesson's record, null when nothing was kept. */
    public TextDownBean findRecord(long classId, long courseId) {
        String json = prefs().getString(key(classId, courseId), null);
        return json == null ? null : gson.fromJson(json, TextDownBean.class);
    }

    public void saveRecord(TextDownBean bean) {
        prefs().edit().putString(key(bean.getClassId(), bean.getCourseId()), gson.toJson(bean)).apply();
    }

    public void deleteRecord(long classId, long courseId) {
        prefs().edit().remove(key(classId, courseId)).apply();
    }
}
