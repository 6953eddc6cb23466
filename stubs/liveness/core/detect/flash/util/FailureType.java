// Stands in for the liveness SDK's ends of a flash check, as reported to the host.
package liveness.core.detect.flash.util;

public enum FailureType {
    LIVENESS_FINISH, LIVENESS_TIME_OUT, LIVENESS_FAILURE, DATA_UPLOAD_FAIL, DEVICE_NOT_SUPPORT, GO_TO_BACKGROUND, USER_CANCEL
}
