// Stands in for the CC live SDK's DWLiveException (not served): a failure with its code.
package com.bokecc.sdk.mobile.live.Exception;

public class DWLiveException extends Exception {
    private final int errorCode;

    public DWLiveException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
