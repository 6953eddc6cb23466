package com.evdanix.tool_core.callback;

/** A page told how a fetch for a service chat goes. */
public interface RecentNoticeView {
    void onLoadingFinished();

    void onStatusChanged(boolean status);

    void onDataReset();
}
