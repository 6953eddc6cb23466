/*
 * Wraps the SDK's recording downloader and mirrors its callbacks into the DownloadInfo records
 * kept in GenseeTaskCache, found by download address. addTask marks the record running (200)
 * before starting the download. Progress updates the record, a finish sets 100 of 100 and 400, and
 * an error sets 500. An address with no record still downloads, but its callbacks change nothing.
 */
package downkit.media.down.gensee;

import android.content.Context;

import com.evdanix.downtool.duia.entity.DownloadInfo;
import com.evdanix.tool_core.helper.ServiceUrlHelper;
import com.gensee.download.VodDownLoader;

import java.io.File;

/** Downloads Gensee recordings with the SDK and keeps their state in GenseeTaskCache. */
public class GenseeDownloader implements VodDownLoader.OnDownloadListener {
    private final VodDownLoader downloader;

    public GenseeDownloader(Context context) {
        // The server address is a static field of the SDK class and is set before the downloader
        // is built.
        VodDownLoader.serverUrl = ServiceUrlHelper.getWebBaseUrl();
        // Where DuiaDownManager.addTask puts a Gensee task's file: downDir + "0/" + its address.
        downloader = new VodDownLoader(new File(kit.down.base.common.DownConfig.downDir, "0"), this);
    }

    public VodDownLoader getDownloader() {
        return downloader;
    }

    public void addTask(String url) {
        DownloadInfo info = GenseeTaskCache.byUrl(url);
        if (info != null) info.setStatus(200);
        downloader.download(url);
    }

    @Override
    public void onDLPosition(String url, int percent) {
        DownloadInfo info = GenseeTaskCache.byUrl(url);
        // The SDK reports a percent, stored as progress out of 100.
        if (info != null) info.setProgress(percent, 100);
    }

    @Override
    public void onDLFinish(String url, String localPath) {
        DownloadInfo info = GenseeTaskCache.byUrl(url);
        if (info != null) {
            info.setProgress(100, 100);
            info.setStatus(400);
        }
    }

    @Override
    public void onDLError(String url, int errorCode) {
        DownloadInfo info = GenseeTaskCache.byUrl(url);
        if (info != null) info.setStatus(500);
    }
}
