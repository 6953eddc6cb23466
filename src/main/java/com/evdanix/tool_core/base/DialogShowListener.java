package com.evdanix.tool_core.base;

/** Told with its view when a dialog is shown (the class screens' name of ShowListener). */
public interface DialogShowListener extends com.evdanix.tool_core.listener.ShowListener {
}
