package com.example.duia.olqbank.ui.user_centre;

import android.content.Context;

import com.evdanix.kj.kjb.session.KjbSession;
import com.example.duia.olqbank.bean.Users;
import com.example.duia.olqbank.db.UserInfo_DB;
import com.example.duia.olqbank.utils.PreferenceUtil2;
import com.lidroid.xutils.exception.DbException;

/**
 * Keeps the signed-in user: the one Users row of UserInfo_DB (with the password typed), the
 * "is_login" setting and the circle's session.
 */
final class SignedInUser {

    private SignedInUser() {
    }

    static void save(Context context, Users user, String password) {
        user.setPassword(password);
        try {
            UserInfo_DB.getDB(context).deleteAll(Users.class);
            UserInfo_DB.getDB(context).saveOrUpdate(user);
        } catch (DbException e) {
            e.printStackTrace();
        }
        PreferenceUtil2.putBoolean(context, "is_login", true);
        KjbSession.setUserId(user.getId());
    }

    static void clear(Context context) {
        try {
            UserInfo_DB.getDB(context).deleteAll(Users.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        PreferenceUtil2.putBoolean(context, "is_login", false);
        KjbSession.setUserId(0);
    }

    /** The server's message, or the given one when it sent none. */
    static String message(com.example.duia.olqbank.bean.ResultBean<?> result, String otherwise) {
        return result == null || result.msg == null || result.msg.isEmpty() ? otherwise : result.msg;
    }
}
