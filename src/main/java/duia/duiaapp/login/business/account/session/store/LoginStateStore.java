package duia.duiaapp.login.business.account.session.store;

import android.content.Context;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.store.UserStorage;

/** Saves the signed-in user's name and phone again, as the login module holds them. */
public class LoginStateStore {
    private static final LoginStateStore INSTANCE = new LoginStateStore();

    public static LoginStateStore getInstance() {
        return INSTANCE;
    }

    /** Nothing is saved while nobody is signed in. */
    public void saveUserInfo(Context context, LoginUserInfoHelper.UserInfo info) {
        UserInfoEntity user = UserStorage.get(context);
        if (user == null || info == null) {
            return;
        }
        user.setUsername(info.getUsername());
        user.setMobile(info.getMobile());
        UserStorage.save(context, user);
    }
}
