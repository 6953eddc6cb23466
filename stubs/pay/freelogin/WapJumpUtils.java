/*
 * Stand-in for the payment SDK's WapJumpUtils (pay.freelogin): the address of a wap page by its
 * type, for the wap user that the app hands over (its token and device id); the wap site is not
 * reachable here, so it points at the server stand-in. The goods list
 * opens in the payment page stand-in, where nothing can be bought.
 */
package pay.freelogin;

public class WapJumpUtils {
    public static String getWapUrl(String urlType, WapLoginFree wapLoginFree) {
        pay.clientZfb.paypost.creater.PayCreater.WapUserInfo user = pay.clientZfb.paypost.creater.PayCreater.getInstance().callBack.getWapUserInfo();
        return com.evdanix.tool_core.helper.AppContextHelper.getContext().getString(com.evdanix.qbankapp.appqbank.R.string.server_base_url) + "wap/" + urlType + "?appType=" + wapLoginFree.getAppType()
                + "&token=" + java.net.URLEncoder.encode(user.getPsw(), java.nio.charset.StandardCharsets.UTF_8)
                + "&deviceId=" + java.net.URLEncoder.encode(user.getDeviceId(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Opens the list of a SKU's classes for sale. */
    public static void jumpToGoodsList(android.content.Context context, int skuId, String scene) {
        android.content.Intent intent = new android.content.Intent(context, pay.webview.PayWebActivity.class)
                .putExtra("urlType", "goods")
                .putExtra("scene", scene)
                .putExtra("url", getWapUrl("goods", new WapLoginFree()) + "&skuId=" + skuId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
