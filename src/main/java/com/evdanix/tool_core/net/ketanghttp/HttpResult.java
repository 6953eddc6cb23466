package com.evdanix.tool_core.net.ketanghttp;

/**
 * The class servers' reply envelope: code 200 is success and data holds the result; any other
 * code is a refusal, explained by msg.
 */
public class HttpResult<Data> {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    /** "code_success" for code 200, else "code_error". */
    public String responseCode() {
        return code == 200 ? "code_success" : "code_error";
    }
}
