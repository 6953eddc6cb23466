// Stands in for the liveness SDK's session, which reports the check's end to the host app: it keeps the last report
// and tells the host's listener (the SDK's detect callback) how a check ended.
package internal.liveness.sdk.core.result.listener;

import internal.liveness.sdk.core.util.FailureType;

public class Session {
    public static final Reporter reporter = new Reporter();

    /** The host's callback for the end of a check: its kind, the BizToken and the check's data. */
    public interface Listener {
        void onDetectFinish(String type, String bizToken, String data);
    }

    public static class Reporter {
        public String appKey = "";
        public FailureType lastType;
        public Listener listener;

        public void report(FailureType type, String bizToken, String data) {
            lastType = type;
            finish(type.name(), bizToken, data);
        }

        /** Tells the host's listener, if one is set, how the check ended. */
        public void finish(String type, String bizToken, String data) {
            if (listener != null) {
                listener.onDetectFinish(type, bizToken, data);
            }
        }
    }
}
