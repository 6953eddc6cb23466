package internal.liveness.sdk.core.config;

/** The liveness check's settings that the host app gave: the user agreement's address and the actions asked for. */
public class LivenessConfig {
    /** Null or "" for the SDK's own agreement page. */
    public String agreementUrl;
    /** The actions asked for in an action check. */
    public String actionInfo;
}
