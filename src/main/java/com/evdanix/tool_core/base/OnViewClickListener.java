package com.evdanix.tool_core.base;

import android.view.View;

/** A click on a view inside a dialog. */
public interface OnViewClickListener {
    void onClick(View view);
}
