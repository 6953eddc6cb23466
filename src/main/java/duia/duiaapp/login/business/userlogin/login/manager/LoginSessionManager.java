package duia.duiaapp.login.business.userlogin.login.manager;

import android.content.Context;

import duia.duiaapp.login.core.helper.UserManager;
import duia.duiaapp.login.core.model.UserInfoEntity;

/** Keeps the user that a login screen signed in, as UserManager holds and saves it. */
public class LoginSessionManager {
    private static final LoginSessionManager INSTANCE = new LoginSessionManager();

    public static LoginSessionManager getInstance() {
        return INSTANCE;
    }

    /** Saves the signed-in user; a null one leaves the saved state as it is. */
    public void saveUserInfo(Context context, UserInfoEntity user) {
        if (user == null) {
            return;
        }
        UserManager.getInstance().setUserInfo(user);
        UserManager.getInstance().saveUserInfo(user);
        UserManager.getInstance().setPhone(user.getMobile());
        UserManager.getInstance().setToken(user.getToken());
    }

    public void saveUser(Context context, UserInfoEntity user) {
        saveUserInfo(context, user);
    }
}
