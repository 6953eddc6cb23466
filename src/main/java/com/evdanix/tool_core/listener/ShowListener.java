package com.evdanix.tool_core.listener;

import android.view.View;

/** Told with its view when a dialog is shown. */
public interface ShowListener {
    void onShow(View view);
}
