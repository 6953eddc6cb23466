package duia.duiaapp.login.core.helper;

/**
 * Every entry shares the "duia_share_common" group and a "login_" key prefix. A getter and its
 * setter must pass the same two strings to reach the same entry.
 */
public class LoginPrefs {

    public static int getDownTime() {
        // The last argument here is -1, the only int among these entries, so setDownTime must keep
        // writing an int.
        return com.evdanix.d.a.f.c(AppContext.get(), "duia_share_common", "login_downTime", -1);
    }

    public static void setDownTime(int downTime) {
        com.evdanix.d.a.f.a(AppContext.get(), "duia_share_common", "login_downTime", downTime);
    }

    public static String getPwAccount() {
        return com.evdanix.d.a.f.c(AppContext.get(), "duia_share_common", "login_PWAccount", null);
    }

    public static void setPwAccount(String account) {
        com.evdanix.d.a.f.a(AppContext.get(), "duia_share_common", "login_PWAccount", account);
    }

    public static String getPhoneAccount() {
        return com.evdanix.d.a.f.c(AppContext.get(), "duia_share_common", "login_PhoneAccount", null);

    }

    public static void setPhoneAccount(String phoneAccount) {
        com.evdanix.d.a.f.a(AppContext.get(), "duia_share_common", "login_PhoneAccount", phoneAccount);
    }

    public static String getLoginPhone() {
        return com.evdanix.d.a.f.c(AppContext.get(), "duia_share_common", "login_LoginPhone", null);

    }

    public static void setLoginPhone(String phoneAccount) {
        com.evdanix.d.a.f.a(AppContext.get(), "duia_share_common", "login_LoginPhone", phoneAccount);
    }

    public static void setFirstSendCode(boolean isFirst){
        com.evdanix.d.a.f.a(AppContext.get(),"duia_share_common","login_firstSendCode",isFirst);
    }

    public static boolean isFirstSendCode(){
        return com.evdanix.d.a.f.c(AppContext.get(),"duia_share_common","login_firstSendCode",false);
    }

    public static void setWeixin(String weixinId) {
        com.evdanix.d.a.f.a(AppContext.get(), "duia_share_common", "login_weixin", weixinId);
    }

    public static String getWeixin() {
        // Unlike the other string getters, this one passes "" rather than null as its last
        // argument.
        return com.evdanix.d.a.f.c(AppContext.get(), "duia_share_common", "login_weixin", "");
    }

}
