/*
 * Gives a shared access point for reading the stored user; getUserVideoInfo passes straight to
 * UserVideoInfoDao and returns null when no user with id 1 is stored.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.UserVideoInfo;

/** The video module's stored user, as UserVideoInfoDao keeps it. */
public class UserVideoDbHelper {
    private static final UserVideoDbHelper INSTANCE = new UserVideoDbHelper();

    public static UserVideoDbHelper getInstance() {
        return INSTANCE;
    }

    public UserVideoInfo getUserVideoInfo(Context context) {
        return UserVideoInfoDao.getInstence().getUser(context);
    }
}
