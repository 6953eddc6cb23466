package com.evdanix.tool_core.base;

import android.view.View;

/** Takes the clicks that ThreadHelper.setClickListener passes on. */
public interface ViewClickCallback {
    void onClick(View v);
}
