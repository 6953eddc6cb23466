package com.evdanix.tool_core.net.ketanghttp;

/** A refusal of the class servers: the reply's code and message. */
public class CustomHttpException extends Exception {
    private final int code;

    public CustomHttpException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
