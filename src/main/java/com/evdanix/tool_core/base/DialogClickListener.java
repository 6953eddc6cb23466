package com.evdanix.tool_core.base;

/** A click on a button of a dialog. */
public interface DialogClickListener extends BaseView {
}
