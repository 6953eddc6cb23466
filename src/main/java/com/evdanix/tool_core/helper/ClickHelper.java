package com.evdanix.tool_core.helper;

import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import com.evdanix.tool_core.base.DelayCallback;
import com.evdanix.tool_core.base.OnViewClickListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/** Click listeners that let through only the first click of each second. */
public class ClickHelper {
    public static void click(final View view, final View.OnClickListener listener) {
        RxView.clicks(view).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> listener.onClick(view));
    }

    /** Hands on the subscription of a delay, so that its owner can cancel it. */
    public interface DisposableCallback {
        void getDisposable(Disposable disposable);
    }

    public static void bindClick(final View view, final OnViewClickListener listener) {
        click(view, listener::onClick);
    }

    public static void setOnClickListener(final View view, final OnViewClickListener listener) {
        bindClick(view, listener);
    }

    /** Calls back on the main thread once the delay has run out. */
    public static void delay(TimeUnit unit, long delay, DisposableCallback disposableCallback, final DelayCallback callback) {
        Disposable disposable = Observable.timer(delay, unit).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onDelay);
        if (disposableCallback != null) {
            disposableCallback.getDisposable(disposable);
        }
    }
}
