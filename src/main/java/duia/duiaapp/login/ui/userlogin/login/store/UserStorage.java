package duia.duiaapp.login.ui.userlogin.login.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.frame.UserHelper;
import com.evdanix.kj.kjb.session.KjbSession;
import com.example.duia.olqbank.bean.Users;
import com.example.duia.olqbank.db.UserInfo_DB;
import com.example.duia.olqbank.utils.PreferenceUtil2;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

import java.util.HashSet;
import java.util.Set;

/**
 * The signed-in user on the device: kept where the rest of the app reads the login state (the
 * frame's UserHelper, behind AccountManager; the circle module's KjbSession; the older question
 * bank's "is_login" setting and Users row, which the app's start copies into KjbSession); the
 * login module's own fields (vip flag, student id) in its preferences.
 */
public class UserStorage {
    private static final String PREFS = "login_user";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void save(Context context, UserInfoEntity user) {
        UserHelper.saveUser(user.getId(), user.getUsername(), user.getPicUrl(), user.getMobile(), user.getToken());
        Set<Long> skus = new HashSet<>();
        if (user.getUserVipEntity() != null) {
            for (UserVipEntity.SkuIdsBean sku : user.getUserVipEntity().getSkuIds()) {
                skus.add(sku.getSkuId());
            }
        }
        UserHelper.saveVipSkus(skus);
        KjbSession.setUserId(user.getId());
        Users row = new Users();
        row.setId(user.getId());
        row.setUsername(user.getUsername());
        row.setPicUrl(user.getPicUrl());
        row.setEmail("");
        row.setPassword("");
        try {
            DbUtils db = UserInfo_DB.getDB(context);
            db.deleteAll(Users.class);
            db.saveOrUpdate(row);
        } catch (DbException e) {
            throw new IllegalStateException("cannot keep the user", e);
        }
        PreferenceUtil2.putBoolean(context, "is_login", true);
        prefs(context).edit().putInt("vip", user.getVip()).putInt("studentId", user.getStudentId()).apply();
    }

    /** The saved user, null while nobody is signed in. */
    public static UserInfoEntity get(Context context) {
        if (!UserHelper.isLogin()) {
            return null;
        }
        UserInfoEntity user = new UserInfoEntity();
        user.setId((int) UserHelper.getUserId());
        user.setUsername(UserHelper.getUserName());
        user.setPicUrl(UserHelper.getUserAvatar());
        user.setMobile(UserHelper.getMobile());
        user.setToken(UserHelper.getLoginToken());
        user.setVip(prefs(context).getInt("vip", 0));
        user.setStudentId(prefs(context).getInt("studentId", 0));
        return user;
    }

    public static void clear(Context context) {
        UserHelper.clear();
        KjbSession.setUserId(0);
        PreferenceUtil2.putBoolean(context, "is_login", false);
        try {
            UserInfo_DB.getDB(context).deleteAll(Users.class);
        } catch (DbException e) {
            throw new IllegalStateException("cannot remove the user", e);
        }
        prefs(context).edit().clear().apply();
    }
}
