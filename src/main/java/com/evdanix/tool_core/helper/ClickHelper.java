package com.evdanix.tool_core.helper;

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
}
