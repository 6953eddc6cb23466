package com.evdanix.tool_core.helper;

import com.evdanix.tool_core.base.DelayCallback;
import com.evdanix.tool_core.base.OnViewClickListener;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/** Click listeners that let through only the first click of each second. */
public class ClickHelper {
    /** As click, for a screen that takes its views' clicks. */
    public static void setOnClick(final View view, final com.evdanix.tool_core.base.BaseView listener) {
        click(view, listener::onClick);
    }

    public static void click(final View view, final View.OnClickListener listener) {
        RxView.clicks(view).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> listener.onClick(view));
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            if (listener == null) {
                view.setOnClickListener(null);
            } else {
                click(view, listener);
            }
        }
    }

    public static void setOnClickListener(View view, final com.evdanix.tool_core.base.BaseView listener) {
        setOnClickListener(view, listener == null ? null : (View.OnClickListener) listener::onClick);
    }

    public static void setClickListener(View view, com.evdanix.tool_core.base.BaseView listener) {
        setOnClickListener(view, listener);
    }

    public static void bindClick(View view, com.evdanix.tool_core.base.BaseView listener) {
        setOnClickListener(view, listener);
    }

    public static void bindClickListener(View view, com.evdanix.tool_core.base.BaseView listener) {
        setOnClickListener(view, listener);
    }

    public static void setClick(View view, com.evdanix.tool_core.base.BaseView listener) {
        setOnClickListener(view, listener);
    }

    public static void setListener(View view, com.evdanix.tool_core.base.BaseView listener) {
        setOnClickListener(view, listener);
    }

    /**
     * Runs the delay callback on the main thread after the delay; the disposable callback gets the
     * subscription first, to cancel it.
     */
    public static void delay(TimeUnit unit, long time, final DisposableCallback disposableCallback,
                             final com.evdanix.tool_core.base.DelayCallback callback) {
        io.reactivex.disposables.Disposable disposable = io.reactivex.Observable.timer(time, unit)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (callback != null) {
                        callback.onDelay(aLong);
                    }
                }, e -> {
                });
        if (disposableCallback != null) {
            disposableCallback.getDisposable(disposable);
        }
    }

    /** Gets the subscription of a delay, to cancel it. */
    public interface DisposableCallback {
        void getDisposable(io.reactivex.disposables.Disposable disposable);
    }

    /** Calls back on the main thread once the time is up. */
    public static void delay(TimeUnit unit, Long time, DisposableCallback disposableCallback, DelayCallback callback) {
        Disposable d = Observable.timer(time, unit).observeOn(AndroidSchedulers.mainThread()).subscribe(callback::onDelay);
        if (disposableCallback != null) {
            disposableCallback.getDisposable(d);
        }
    }

    public static void postDelayed(TimeUnit unit, long time, DisposableCallback disposableCallback,
                                   com.evdanix.tool_core.base.DelayCallback callback) {
        delay(unit, time, disposableCallback, callback);
    }

    public static void bindOnClick(View view, com.evdanix.tool_core.base.BaseView listener) {
        setOnClickListener(view, listener);
    }
}
