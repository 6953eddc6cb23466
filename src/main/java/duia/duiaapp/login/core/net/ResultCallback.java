package duia.duiaapp.login.core.net;

import com.evdanix.tool_core.net.BaseModel;

/** A request's outcome as a presenter gets it: the data, a refusal by the server, or a failure. */
public interface ResultCallback<T> {
    void onSuccess(T t);

    void onFailure(BaseModel baseModel);

    void onException(Throwable e);
}
