package com.evdanix.tool_core.base;

import android.view.View;

/** Takes the clicks of a screen's views, as a View.OnClickListener. */
public interface ViewClickListener extends View.OnClickListener {
}
