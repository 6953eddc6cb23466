/*
 * Stand-in for the payment SDK's NewWapLoginUrlUtil (pay.freelogin): the address of a wap page by
 * its type, with the page's parameters; the wap site is not reachable here, so it points at the
 * server stand-in.
 */
package pay.freelogin;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class NewWapLoginUrlUtil {

    public static String getWapUrl(String urlType, WapLoginFree wapLoginFree) {
        StringBuilder url = new StringBuilder(WapJumpUtils.getWapUrl(urlType, wapLoginFree));
        for (Map.Entry<String, String> param : wapLoginFree.getParams().entrySet()) {
            String value = param.getValue() == null ? "" : param.getValue();
            url.append('&').append(param.getKey()).append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
        }
        return url.toString();
    }

    /** The base address of a wap site by its name, with the closing slash. */
    public static String getBaseUrl(String site) {
        return com.evdanix.tool_core.helper.AppContextHelper.getContext().getString(com.evdanix.qbankapp.appqbank.R.string.server_base_url) + site + "/";
    }
}
