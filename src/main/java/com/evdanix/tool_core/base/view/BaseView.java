package com.evdanix.tool_core.base.view;

/** A screen that a presenter of the MVP base drives. */
public interface BaseView {
}
