package duia.duiaapp.login.ui.userlogin.login.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.frame.UserHelper;
import com.evdanix.kj.kjb.session.KjbSession;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

import java.util.HashSet;
import java.util.Set;

/**
 * The signed-in user on the device: kept where the rest of the app reads the login state (the
 * frame's UserHelper, behind AccountManager, and the circle module's KjbSession); the login
 * module's own fields (vip flag, student id) in its preferences.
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
            for (UserVipEntity.SkuId sku : user.getUserVipEntity().getSkuIds()) {
                skus.add(sku.getSkuId());
            }
        }
        UserHelper.saveVipSkus(skus);
        KjbSession.setUserId(user.getId());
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
        prefs(context).edit().clear().apply();
    }
}
