package com.example.duia.olqbank.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

/**
 * The database of the user's own question bank records (papers done, answers, wrong and
 * collected titles, diamonds), apart from the question bank files.
 */
public class USer_DB {

    private static final String DB_NAME = "olqbank_user.db";

    public static DbUtils getDB(Context context) {
        return DbUtils.create(context, DB_NAME);
    }
}
