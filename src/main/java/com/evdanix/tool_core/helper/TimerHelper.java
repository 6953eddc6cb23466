package com.evdanix.tool_core.helper;

import com.evdanix.tool_core.base.DelayCallback;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/** One-shot timers on RxJava. */
public class TimerHelper {
    public interface DisposableCallback {
        void getDisposable(Disposable disposable);
    }

    /** Calls back on the main thread after the delay; the caller gets the handle to cancel it. */
    public static void schedule(TimeUnit unit, long delay, DisposableCallback disposableCallback, final DelayCallback callback) {
        Disposable disposable = Observable.timer(delay, unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onDelay, Throwable::printStackTrace);
        if (disposableCallback != null) {
            disposableCallback.getDisposable(disposable);
        }
    }
}
