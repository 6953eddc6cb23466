package com.evdanix.tool_core.callback;

/** The answer of a model's request: its data, or that it failed. */
public interface DataCallback<T> {
    void successCallBack(T data, int type, boolean isCache);

    void noNetCallBack(int type, boolean isCache);
}
