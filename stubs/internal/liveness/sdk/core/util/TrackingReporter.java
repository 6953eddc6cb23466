// Stands in for the liveness SDK's tracking: keeps the events tracked until they are packed.
package internal.liveness.sdk.core.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackingReporter {
    private static JSONArray events = new JSONArray();

    public static synchronized void track(JSONObject event) {
        if (event != null) {
            events.put(event);
        }
    }

    public static synchronized String getTrackData() {
        return events.toString();
    }

    public static synchronized void clear() {
        events = new JSONArray();
    }
}
