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

    private static TextDownManager instance;

    private DaoSession daoSession;

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            SQLiteOpenHelper helper = new SQLiteOpenHelper(ApplicationHelper.getApplication(), "textdown.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    TextDownBeanDao.createTable(new StandardDatabase(db), true);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            StandardDatabase db = new StandardDatabase(helper.getWritableDatabase());
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<>();
            configs.put(TextDownBeanDao.class, new DaoConfig(db, TextDownBeanDao.class));
            daoSession = new DaoSession(db, IdentityScopeType.None, configs);
        }
        return daoSession;
    }
}
