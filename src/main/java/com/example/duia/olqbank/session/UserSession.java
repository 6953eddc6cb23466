package com.example.duia.olqbank.session;

import android.content.Context;

import com.example.duia.olqbank.application.SoftApplication;
import com.example.duia.olqbank.bean.Users;
import com.example.duia.olqbank.bean.VersionInfo;
import com.example.duia.olqbank.db.UserInfo_DB;

/**
 * The older question bank's session: the application context, the chosen sku, subject and
 * difficulty (VersionInfo) and the signed-in user's id.
 */
public class UserSession {

    public static Context getContext() {
        return SoftApplication.instance;
    }

    public static VersionInfo getCurrent() {
        return VersionInfo.getInstance();
    }

    public static VersionInfo getVersionInfo() {
        return getCurrent();
    }

    /** The signed-in user, null when nobody is signed in. */
    private static Users user() {
        try {
            return UserInfo_DB.getDB(getContext()).findFirst(Users.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** The signed-in user's id, 0 when nobody is signed in. */
    public static int getUserId() {
        Users user = user();
        return user == null ? 0 : user.getId();
    }

    /** The signed-in user's name, empty when nobody is signed in. */
    public static String getUserName() {
        Users user = user();
        return user == null ? "" : user.getUsername();
    }

    /** The current choice (sku, subject, difficulty), as the topic list names it. */
    public static VersionInfo getInstance() {
        return getCurrent();
    }

    /** The chosen sku, subject and difficulty, as the screens name it. */
    public static VersionInfo getSkuInfo() {
        return getCurrent();
    }

    /** The current choice (sku, subject, difficulty), as the question pages name it. */
    public static VersionInfo getCurrentUser() {
        return getCurrent();
    }

    /** The chosen sku, subject and difficulty, as the answer screen names it. */
    public static VersionInfo getCurrentSku() {
        return getCurrent();
    }
}
