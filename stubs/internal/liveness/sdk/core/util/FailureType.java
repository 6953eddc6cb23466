// Stands in for the liveness SDK's end-of-check kinds that the consent page reports.
package internal.liveness.sdk.core.util;

public enum FailureType {
    USER_CANCEL
}
