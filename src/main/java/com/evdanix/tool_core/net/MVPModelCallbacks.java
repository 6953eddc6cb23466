package com.evdanix.tool_core.net;

/**
 * How a model hands a request's outcome to its caller: the data, a failed request (no network,
 * HTTP error, unreadable reply) or a reply whose state refused the request.
 */
public interface MVPModelCallbacks<T> {

    void onSuccess(T data);

    void onError(Throwable e);

    void onException(BaseModel<?> model);
}
