/*
 * Pairs one SDK downloader with a task key and registers itself as that downloader's listener, so
 * SDK callbacks update its status and byte counts. Status uses the queue's codes: start sets 200,
 * any exception sets 500, and an SDK finish sets 400. pause and cancel pass straight to the SDK
 * without touching the status. The fields are volatile so values written in callbacks are seen by
 * other threads reading them.
 */
package downsdk.core.downtool.cc.entity;

import com.bokecc.sdk.mobile.download.DownloadListener;
import com.bokecc.sdk.mobile.download.Downloader;

/** One CC download: the SDK's downloader with the task's key, state and lengths. */
public class CCDownWrapper implements DownloadListener {
    private final String key;
    private final Downloader downloader;
    private volatile int status;
    private volatile long readLength;
    private volatile long countLength;

    public CCDownWrapper(String key, Downloader downloader, int status) {
        this.key = key;
        this.downloader = downloader;
        this.status = status;
        downloader.setDownloadListener(this);
    }

    public String getKey() {
        return key;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getReadLength() {
        return readLength;
    }

    public long getCountLength() {
        return countLength;
    }

    public void start() {
        status = 200;
        downloader.start();
    }

    public void pause() {
        downloader.pause();
    }

    public void cancel() {
        downloader.cancel();
    }

    /** A waiting download starts; one the SDK finished is done. */
    public void refresh() {
        if (downloader.getStatus() == Downloader.FINISH) {
            status = 400;
        } else if (status == 100 || (status == 200 && downloader.getStatus() != Downloader.DOWNLOAD)) {
            start();
        }
    }

    @Override
    public void handleProcess(long start, long end, String videoId) {
        // The first value is kept as bytes read and the second as the total length.
        readLength = start;
        countLength = end;
    }

    @Override
    public void handleException(Exception e, int status) {
        // Any exception marks the download failed, whatever the SDK's own status code.
        this.status = 500;
    }

    @Override
    public void handleStatus(String videoId, int status) {
        if (status == Downloader.FINISH) this.status = 400;
    }
}
