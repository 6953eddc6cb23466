// Stands in for the liveness SDK's native delta packer (com.megvii.lv5.lib.jni.MegDelta): packs the parts as plain JSON.
package com.megvii.lv5.lib.jni;

import org.json.JSONException;
import org.json.JSONObject;

public class MegDelta {
    public static String getDeltaWithoutVideo(String trackData, String meta, String extra) {
        try {
            return new JSONObject().put("track", trackData).put("meta", meta).put("extra", extra).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
