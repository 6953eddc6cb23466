// Stands in for the liveness SDK's session, which reports the check's end to the host app: it keeps the last report.
package internal.liveness.sdk.core.result.listener;

import internal.liveness.sdk.core.util.FailureType;

public class Session {
    public static final Reporter reporter = new Reporter();

    public static class Reporter {
        public String appKey = "";
        public FailureType lastType;

        public void report(FailureType type, String bizToken, String data) {
            lastType = type;
        }
    }
}
