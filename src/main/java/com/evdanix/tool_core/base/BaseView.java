package com.evdanix.tool_core.base;

import android.view.View;

/** A click on one of a screen's views. */
public interface BaseView extends OnViewClickListener, android.view.View.OnClickListener {
    void onClick(View v);
}
