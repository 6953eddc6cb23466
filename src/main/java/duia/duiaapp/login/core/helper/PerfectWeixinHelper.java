package duia.duiaapp.login.core.helper;

import com.blankj.utilcode.util.SPUtils;

/** The WeChat id the user filled in on their profile. */
public class PerfectWeixinHelper {
    public static String getWeixin() {
        return SPUtils.getInstance("login_perfect").getString("weixin", "");
    }
}
