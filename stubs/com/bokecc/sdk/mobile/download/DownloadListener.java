// Stand-in for the CC video SDK's download listener.
package com.bokecc.sdk.mobile.download;

public interface DownloadListener {
    void handleProcess(long start, long end, String videoId);

    void handleException(Exception e, int status);

    void handleStatus(String videoId, int status);
}
