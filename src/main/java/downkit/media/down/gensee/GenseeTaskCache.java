/*
 * Keeps one static concurrent map of download records keyed by task id. The downloader finds
 * records by address with a linear scan of the values.
 */
package downkit.media.down.gensee;

import com.evdanix.downtool.duia.entity.DownloadInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The Gensee recordings' downloads by task id. */
public class GenseeTaskCache {
    private static final Map<String, DownloadInfo> tasks = new ConcurrentHashMap<>();

    public static void init() {
    }

    public static Map<String, DownloadInfo> getTasks() {
        return tasks;
    }

    public static void add(String url, String taskId, int status) {
        // An existing task id keeps its record; the new address and status are ignored.
        if (!tasks.containsKey(taskId)) tasks.put(taskId, new DownloadInfo(url, taskId, status));
    }

    static DownloadInfo byUrl(String url) {
        for (DownloadInfo info : tasks.values()) {
            if (url.equals(info.getDownloadUrl())) return info;
        }
        return null;
    }
}
