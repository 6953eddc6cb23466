/*
 * Stand-in for the payment SDK's WapJumpUtils (pay.freelogin): the address of a wap page by its
 * type; the wap site is not reachable here, so it points at the server stand-in.
 */
package pay.freelogin;

public class WapJumpUtils {
    public static String getWapUrl(String urlType, WapLoginFree wapLoginFree) {
        return "http://127.0.0.1:18080/wap/" + urlType + "?appType=" + wapLoginFree.getAppType();
    }
}
