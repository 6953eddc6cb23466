package com.evdanix.tool_core.helper;

import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/** Click listeners that let through only the first click of each second. */
public class ClickHelper {
    public static void click(final View view, final View.OnClickListener listener) {
        RxView.clicks(view).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> listener.onClick(view));
    }

    /** The throttled click of click(), reported to a screen's BaseView. */
    public static void bindClick(View view, com.evdanix.tool_core.base.BaseView listener) {
        if (view != null) {
            click(view, listener::onClick);
        }
    }

    public static void setOnClickListener(View view, com.evdanix.tool_core.base.BaseView listener) {
        bindClick(view, listener);
    }

    public static void setClickListener(View view, com.evdanix.tool_core.base.BaseView listener) {
        bindClick(view, listener);
    }

    public interface DisposableCallback extends TimerHelper.DisposableCallback {
    }

    /** Calls back on the main thread after the delay, as TimerHelper.schedule. */
    public static void delay(TimeUnit unit, long delay, DisposableCallback disposableCallback,
                             com.evdanix.tool_core.base.DelayCallback callback) {
        TimerHelper.schedule(unit, delay, disposableCallback, callback);
    }
}
