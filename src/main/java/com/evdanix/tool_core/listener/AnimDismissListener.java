package com.evdanix.tool_core.listener;

import android.view.View;

/** Asked to close a dialog: animates its view, then dismisses it. */
public interface AnimDismissListener {
    void onAnimDismiss(View view);
}
