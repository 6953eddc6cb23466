package com.evdanix.tool_core.base;

/** A click on a dialog's button, as the class module's dialogs take it. */
public interface ClickListener extends BaseView {
}
