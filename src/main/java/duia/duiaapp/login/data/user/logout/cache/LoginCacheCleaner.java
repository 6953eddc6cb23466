package duia.duiaapp.login.data.user.logout.cache;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/** Clears what the login module cached for the signed-in user. */
public class LoginCacheCleaner {
    public interface Callback {
        void onSuccess();
    }

    private static final LoginCacheCleaner INSTANCE = new LoginCacheCleaner();

    public static LoginCacheCleaner getInstance() {
        return INSTANCE;
    }

    /** Clears the cache with no one to tell. */
    public static void clear() {
        LoginUserInfoHelper.getInstance().clear();
    }

    public void clear(Callback callback) {
        LoginUserInfoHelper.getInstance().clear();
        callback.onSuccess();
    }
}
