package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.UserVideoInfo;

/** The one local user record of the video module (id 1). */
public class UserVideoInfoDao {
    private static UserVideoInfoDao instence;

    public static UserVideoInfoDao getInstence() {
        if (instence == null) {
            instence = new UserVideoInfoDao();
        }
        return instence;
    }

    /** The stored user, or null when none is stored. */
    public UserVideoInfo getUser(Context context) {
        return SQLiteHelper.getHelper(context).getDaoSession().getUserVideoInfoDao().load(1L);
    }

    public void setUser(Context context, UserVideoInfo user) {
        SQLiteHelper.getHelper(context).getDaoSession().getUserVideoInfoDao().insertOrReplace(user);
    }
}
