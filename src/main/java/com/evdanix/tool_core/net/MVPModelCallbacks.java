package com.evdanix.tool_core.net;

/** Result of a server call: data, a transport error, or an answer whose state is not success. */
public interface MVPModelCallbacks<T> {
    void onSuccess(T data);

    void onError(Throwable e);

    void onException(BaseModel baseModel);
}
