/*
 * Reads and writes the login module's small persisted values through SharedPrefsUtils, all as keys
 * in the shared preferences file "duia_share_common". Each value has a matching getter and setter,
 * and the methods share no state beyond that file.
 */
package duia.duiaapp.login.core.helper;

import com.evdanix.library.duia_utils.SharedPrefsUtils;

public class LoginPrefs {

    /**
     * Returns -1 until setDownTime has stored a value, so a missing value can be told apart from a
     * stored zero.
     */
    public static int getDownTime() {
        return SharedPrefsUtils.getInt(AppContext.get(), "duia_share_common", "login_downTime", -1);
    }

    public static void setDownTime(int downTime) {
        SharedPrefsUtils.putInt(AppContext.get(), "duia_share_common", "login_downTime", downTime);
    }

    public static String getPwAccount() {
        return SharedPrefsUtils.getString(AppContext.get(), "duia_share_common", "login_PWAccount", null);
    }

    public static void setPwAccount(String account) {
        SharedPrefsUtils.putString(AppContext.get(), "duia_share_common", "login_PWAccount", account);
    }

    /**
     * Kept under login_PhoneAccount, separate from login_LoginPhone; writing one never changes the
     * other.
     */
    public static String getPhoneAccount() {
        return SharedPrefsUtils.getString(AppContext.get(), "duia_share_common", "login_PhoneAccount", null);

    }

    public static void setPhoneAccount(String phoneAccount) {
        SharedPrefsUtils.putString(AppContext.get(), "duia_share_common", "login_PhoneAccount", phoneAccount);
    }

    public static String getLoginPhone() {
        return SharedPrefsUtils.getString(AppContext.get(), "duia_share_common", "login_LoginPhone", null);

    }

    public static void setLoginPhone(String phoneAccount) {
        SharedPrefsUtils.putString(AppContext.get(), "duia_share_common", "login_LoginPhone", phoneAccount);
    }

    public static void setFirstSendCode(boolean isFirst){
        SharedPrefsUtils.putBoolean(AppContext.get(),"duia_share_common","login_firstSendCode",isFirst);
    }

    /**
     * Reads false until setFirstSendCode has stored a value.
     */
    public static boolean isFirstSendCode(){
        return SharedPrefsUtils.getBoolean(AppContext.get(),"duia_share_common","login_firstSendCode",false);
    }

    public static void setWeixin(String weixinId) {
        SharedPrefsUtils.putString(AppContext.get(), "duia_share_common", "login_weixin", weixinId);
    }

    /**
     * Unlike the other string getters, which default to null, an unset value comes back as an
     * empty string.
     */
    public static String getWeixin() {
        return SharedPrefsUtils.getString(AppContext.get(), "duia_share_common", "login_weixin", "");
    }

}
