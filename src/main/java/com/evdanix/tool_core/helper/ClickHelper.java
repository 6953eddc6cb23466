package com.evdanix.tool_core.helper;

import android.view.View;

import com.evdanix.tool_core.base.DelayCallback;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/** Click listeners that let through only the first click of each second, and delays on the main thread. */
public class ClickHelper {

    /** Told the delay's disposable, to cancel it. */
    public interface DisposableCallback {
        void getDisposable(Disposable d);
    }

    /** Calls back on the main thread once the time is up. */
    public static void delay(TimeUnit unit, Long time, DisposableCallback disposableCallback, DelayCallback callback) {
        Disposable d = Observable.timer(time, unit).observeOn(AndroidSchedulers.mainThread()).subscribe(callback::onDelay);
        if (disposableCallback != null) {
            disposableCallback.getDisposable(d);
        }
    }

    public static void click(final View view, final View.OnClickListener listener) {
        RxView.clicks(view).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> listener.onClick(view));
    }
}
