package internal.liveness.sdk.core.config;

/** The liveness check's settings that the host app gave: the user agreement's address. */
public class LivenessConfig {
    /** Null or "" for the SDK's own agreement page. */
    public String agreementUrl;
}
