/*
 * Reads the signed-in user from the shell's AccountManager on each call, so answers follow the
 * shell's login state; only the student number (sid) is held here. getUserSid posts the user id to
 * /user/sid, keeps the answer and calls back. resetUserInfo logs out of AccountManager and then
 * clears the kept sid.
 */
package duia.duiaapp.login.core.helper;

import com.evdanix.frame.AccountManager;
import com.evdanix.qbankapp.appqbank.api.AQbankHttp;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.HashMap;
import java.util.Map;

/** The signed-in user as the login module keeps it (in the shell's AccountManager). */
public class LoginUserInfoHelper {
    public interface UserSidCallBack {
        void userSidBack(String sid);
    }

    public static class UserInfo {
        /**
         * Username and mobile are read once, when the UserInfo is made, while the id and avatar
         * getters read AccountManager each time they are called.
         */
        public final String username = AccountManager.getUserName();
        public final String mobile = AccountManager.getMobile();

        public int getId() {
            return (int) AccountManager.getUserId();
        }

        public String getMobile() {
            return mobile;
        }

        public String getUsername() {
            return username;
        }

        public String getPicUrl() {
            return AccountManager.getAvatar();
        }
    }

    private static final LoginUserInfoHelper INSTANCE = new LoginUserInfoHelper();
    /**
     * Empty until getUserSid succeeds, and emptied again by clear.
     */
    private String sid = "";

    public static LoginUserInfoHelper getInstance() {
        return INSTANCE;
    }

    /** Takes a login token handed over by another app; null means none. */
    public static void handleLoginToken(String token) {
    }

    public boolean isLogin() {
        return AccountManager.isLogin();
    }

    public long getUserId() {
        return AccountManager.getUserId();
    }

    public String getUserName() {
        return AccountManager.getUserName();
    }

    public String getUserMobile() {
        return AccountManager.getMobile();
    }

    public String getUserPic() {
        return AccountManager.getAvatar();
    }

    public UserInfo getUserInfo() {
        return new UserInfo();
    }

    public String getSid() {
        return sid;
    }

    /** Fetches the user's student number and keeps it. */
    public void getUserSid(final UserSidCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(getUserId()));
        AQbankHttp.postField("/user/sid", params, "sid", String.class, new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String data) {
                // A null answer is kept as empty, so getSid doesn't return null after a success.
                sid = data == null ? "" : data;
                callBack.userSidBack(sid);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the earlier sid, which may be empty, is passed back, so the callback
                // is called on success, error and server refusal alike.
                callBack.userSidBack(sid);
            }

            @Override
            public void onException(BaseModel baseModel) {
                callBack.userSidBack(sid);
            }
        });
    }

    /** Forgets the signed-in user, as after a log-out. */
    public void resetUserInfo() {
        // The shell is logged out first, then the local sid is dropped.
        AccountManager.logout();
        clear();
    }

    public void clear() {
        sid = "";
    }
}
