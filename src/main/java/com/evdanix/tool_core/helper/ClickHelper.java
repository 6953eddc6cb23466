package com.evdanix.tool_core.helper;

import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/** Click listeners that let through only the first click of each second. */
public class ClickHelper {
    public static void click(final View view, final View.OnClickListener listener) {
        RxView.clicks(view).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> listener.onClick(view));
    }

    public static void setOnClick(final View view, final com.evdanix.tool_core.base.BaseView listener) {
        click(view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    public interface DisposableCallback {
        void getDisposable(io.reactivex.disposables.Disposable disposable);
    }

    /** Calls back on the main thread after the delay; the caller gets the handle to cancel it. */
    public static void delay(TimeUnit unit, long delay, final DisposableCallback disposableCallback,
                             com.evdanix.tool_core.base.DelayCallback callback) {
        TimerHelper.schedule(unit, delay, disposableCallback == null ? null : new TimerHelper.DisposableCallback() {
            @Override
            public void getDisposable(io.reactivex.disposables.Disposable disposable) {
                disposableCallback.getDisposable(disposable);
            }
        }, callback);
    }
}
