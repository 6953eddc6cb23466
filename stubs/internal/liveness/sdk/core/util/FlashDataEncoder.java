// Stands in for the liveness SDK's meta builder: the check's meta as plain JSON.
package internal.liveness.sdk.core.util;

import org.json.JSONException;
import org.json.JSONObject;

public class FlashDataEncoder {
    public static String buildMeta(int status, int code, float score, String info, int tryTimes) {
        return meta(status, code, "score", score, info, tryTimes);
    }

    public static String buildActionMeta(int status, int code, String actionInfo, int tryTimes) {
        return meta(status, code, "actions", actionInfo, "", tryTimes);
    }

    private static String meta(int status, int code, String key, Object value, String info, int tryTimes) {
        try {
            return new JSONObject().put("status", status).put("code", code).put(key, value)
                    .put("info", info).put("try_times", tryTimes).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
