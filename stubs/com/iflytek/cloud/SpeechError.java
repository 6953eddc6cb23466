// Stands in for the iFlytek speech SDK's error.
package com.iflytek.cloud;

/**
 * Error that carries a numeric code and its description.
 */
public class SpeechError extends Exception {
    private final int errorCode;
    private final String errorDescription;

    public SpeechError(int errorCode, String errorDescription) {
        super(errorDescription);
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
