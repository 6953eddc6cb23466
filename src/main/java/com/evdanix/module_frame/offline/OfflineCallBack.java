package com.evdanix.module_frame.offline;

/** What the offline (download) module asks of the shell. */
public interface OfflineCallBack {
}
