package com.example.duia.olqbank.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

/**
 * The database of the signed-in user's own data (the Users row).
 */
public class UserInfo_DB {

    private static final String DB_NAME = "userinfo.db";

    public static DbUtils getDB(Context context) {
        return DbUtils.create(context, DB_NAME);
    }
}
