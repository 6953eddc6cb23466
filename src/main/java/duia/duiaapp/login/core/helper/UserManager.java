package duia.duiaapp.login.core.helper;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.ui.userlogin.login.store.UserLoginStore;
import duia.duiaapp.login.ui.userlogin.login.store.UserStorage;

/**
 * Singleton for the logged-in user. It keeps an in-memory copy of the user info and VIP data,
 * falls back to the UserStorage copy when memory is empty, and forwards individual fields to a
 * UserLoginStore. logout clears both copies and drops the singleton, so the next getInstance
 * builds a fresh manager and store.
 */
public class UserManager {
    private static volatile UserManager instance = null;

    /**
     * Static, and created only inside getInstance. After logout, the next getInstance replaces it
     * along with the instance.
     */
    private static UserLoginStore userStore;
    /**
     * 用户全部数据
     */
    private UserInfoEntity userInfo;

    /**
     * 用户VIP数据
     */
    private UserVipEntity vipInfo;

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                    // Built in the same locked block as the instance, so each new manager gets a
                    // new store.
                    userStore = new UserLoginStore();
                }
            }
        }
        return instance;
    }

    /**
     * 设置用户信息
     *
     * @param userInfo
     */
    public void setUserInfo(UserInfoEntity userInfo) {
        // A null argument is ignored, which keeps the previous in-memory copy. Otherwise a copy is
        // held.
        if (userInfo != null) {
            this.userInfo = new UserInfoEntity(userInfo);
        }
    }

    /**
     * 保存用户信息
     *
     * @param userInfo
     */
    public void saveUserInfo(UserInfoEntity userInfo) {
        if (userInfo != null) {
            // Writes to storage only. The in-memory copy stays as it was, so getUserInfo still
            // prefers any copy already held.
            UserStorage.save(AppContext.getContext(), userInfo);
        }
    }

    public void setAccount(String account) {
        if (userStore != null) {
            userStore.setAccount(account);
        }
    }

    public void setStudentType(int studentType) {
        if (userStore != null) {
            userStore.setStudentType(studentType);
        }
    }

    /**
     * 获取用户信息
     *
     * @return UserInfoEntity
     */
    public UserInfoEntity getUserInfo() {
        // The in-memory copy wins. Storage is read only while no copy has been set.
        return userInfo == null ? UserStorage.get(AppContext.getContext()) : userInfo;
    }

    /**
     * 设置用户VIP信息
     */
    public void setVipInfo(UserVipEntity vipInfo) {
        if (vipInfo != null) {
            // The manager keeps its own copy, but the cached user info receives the argument
            // object itself.
            this.vipInfo = new UserVipEntity(vipInfo);
            if (userInfo != null) {
                userInfo.setUserVipEntity(vipInfo);
            }
        }
    }

    /**
     * 判断是否是VIP
     */
    public boolean isVip() {
        // Reads the VIP flag from stored user info rather than the in-memory copy. A value of 1
        // means VIP.
        return isLogin() ? UserStorage.get(AppContext.getContext()).getVip() == 1 : false;
    }

    public void setVipFlag(int vipFlag) {
        if (userStore != null) {
            userStore.setVipFlag(vipFlag);
        }
    }

    /**
     * 判断是否登录
     *
     * @return true 已经登陆  false 未登录
     */
    public boolean isLogin() {
        // An id of 0 counts as not logged in, as does having no user info.
        return getUserInfo() != null && getUserInfo().getId() != 0;
    }


    //判断是否有sku
    public boolean hasSku(long sku) {
        // A linear scan over the VIP sku ids that returns true at the first match. Without VIP
        // data the result is false.
        if (getUserInfo().getUserVipEntity() != null) {
            for (int i = 0; i < getUserInfo().getUserVipEntity().getSkuIds().size(); i++) {
                if (getUserInfo().getUserVipEntity().getSkuIds().get(i).getSkuId() == sku) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 获取userid
     */
    public int getUserId() {
        // Gives 0 when not logged in, so callers can treat 0 as "no user".
        return isLogin() && getUserInfo() != null ? getUserInfo().getId() : 0;
    }

    /**
     * 获取studentId
     */
    public int getStudentId2() {
        return isLogin() && getUserInfo() != null ? getUserInfo().getStudentId() : 0;
    }

    /**
     * Does nothing when no user info is found. Anyone still holding the old instance keeps using
     * it and its old store.
     */
    public void logout() {
        if (getUserInfo() != null) {
            UserStorage.clear(AppContext.getContext());
            userInfo = null;
            if (instance != null) {
                instance = null;
            }

        }
    }

    /**
     * token
     *
     * @param token
     */
    public void setToken(String token) {
        // This setter and the ones after it forward only to the login store and do not touch
        // userInfo.
        if (userStore != null) {
            userStore.setToken(token);
        }
    }

    public void setUserName(String userName) {
        if (userStore != null) {
            userStore.setUserName(userName);
        }
    }

    public void setPhone(String phone) {
        if (userStore != null) {
            userStore.setPhone(phone);
        }
    }

    public void setPassword(String password) {
        if (userStore != null) {
            userStore.setPassword(password);
        }
    }
}
