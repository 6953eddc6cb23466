package com.evdanix.tool_core.base;

/** Closes a dialog with an animation (the class screens' name of AnimDismissListener). */
public interface DialogAnimDismissListener extends com.evdanix.tool_core.listener.AnimDismissListener {
}
