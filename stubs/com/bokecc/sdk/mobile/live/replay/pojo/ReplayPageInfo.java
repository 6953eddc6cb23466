// Stands in for the CC replay SDK's ReplayPageInfo (not served): a document page and the second it shows at.
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayPageInfo {
    private final int time;
    private final String pageTitle;

    public ReplayPageInfo(int time, String pageTitle) {
        this.time = time;
        this.pageTitle = pageTitle;
    }

    public int getTime() {
        return time;
    }

    public String getPageTitle() {
        return pageTitle;
    }
}
