package com.evdanix.tool_core.helper;

import android.view.View;

import com.evdanix.tool_core.base.OnViewClickListener;

/** Click listeners on a dialog's views, reported to its OnViewClickListener. */
public class ViewClickHelper {
    public static void setOnClickListener(View view, final OnViewClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener::onClick);
        }
    }
}
