package com.evdanix.tool_core.listener;

/** A screen that a notice can close. */
public interface RecentNoticeView {
    void finishActivity();
}
