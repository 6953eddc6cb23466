// Stands in for the liveness SDK's delta encoder: the check's end and records as plain JSON.
package liveness.core.detect.flash.util;

import org.json.JSONException;
import org.json.JSONObject;

public class FlashDataEncoder {
    public static String encode(int flag, int code, String record, String params, String extra) {
        try {
            return new JSONObject().put("flag", flag).put("code", code).put("record", record)
                    .put("params", params).put("extra", extra).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
