// Stands in for the liveness SDK's flash check tracking: keeps the events reported until they are packed.
package liveness.core.detect.flash.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackingReporter {
    private static JSONArray records = new JSONArray();

    public static synchronized void report(JSONObject event) {
        if (event != null) {
            records.put(event);
        }
    }

    public static synchronized String getRecordInfo() {
        return records.toString();
    }

    public static synchronized void clearRecords() {
        records = new JSONArray();
    }
}
