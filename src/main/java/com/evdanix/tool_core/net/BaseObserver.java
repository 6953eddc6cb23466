package com.evdanix.tool_core.net;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observes a request that answers a {@link BaseModel}: state 0 hands its resInfo to onSuccess,
 * any other state goes to onException, a failed request to onError.
 */
public abstract class BaseObserver<T> implements Observer<BaseModel<T>> {

    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(BaseModel<T> model) {
        if (model.getState() == 0) {
            onSuccess(model.getResInfo());
        } else {
            onException(model);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("BaseObserver", "request failed: " + e);
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(T data);

    protected void onException(BaseModel<?> model) {
        Log.e("BaseObserver", "request refused: " + model.getState() + " " + model.getStateInfo());
    }

    /** The subscription of this observer, null before it subscribed. */
    public Disposable getDisposable() {
        return disposable;
    }
}
