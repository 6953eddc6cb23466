/*
 * Keeps a static concurrent map from task key to a wrapper around the SDK downloader, one per key.
 * addDown builds a wrapper writing to the stored task's file path, or to a file named by the key
 * when there is none. It starts the wrapper at once only for status 200. delete removes and
 * cancels a wrapper, and syncTasks deletes wrappers whose key is no longer among the stored tasks.
 * init sets the SDK's server address.
 */
package downsdk.core.downtool.cc;

import com.bokecc.sdk.mobile.download.Downloader;
import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.helper.ServiceUrlHelper;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import downsdk.core.downtool.cc.entity.CCDownWrapper;

/** The CC video downloads by task key, each writing to its task's file. */
public class CCDownManager {
    private static final Map<String, CCDownWrapper> wrappers = new ConcurrentHashMap<>();

    public static void init() {
        Downloader.serverUrl = ServiceUrlHelper.getWebBaseUrl();
    }

    public static Map<String, CCDownWrapper> getWrappers() {
        return wrappers;
    }

    public static void addDown(String resourceId, String key, int status) {
        // A key already present is ignored, so a repeated add never creates a second downloader.
        if (wrappers.containsKey(key)) return;
        DownTaskEntity task = DuiaDownData.getDownTasks().get(key);
        File file = new File(task != null && task.getFilePath() != null ? task.getFilePath() : key);
        CCDownWrapper wrapper = new CCDownWrapper(key, new Downloader(file, resourceId, "", ""), status);
        wrappers.put(key, wrapper);
        if (status == 200) wrapper.start();
    }

    public static void delete(String key) {
        CCDownWrapper wrapper = wrappers.remove(key);
        if (wrapper != null) wrapper.cancel();
    }

    /** Drops the downloads whose task is gone. */
    public static void syncTasks() {
        for (Iterator<String> it = wrappers.keySet().iterator(); it.hasNext(); ) {
            String key = it.next();
            // Deleting while iterating the key set is allowed because a concurrent map's iterator
            // does not throw on changes.
            if (!DuiaDownData.getDownTasks().containsKey(key)) delete(key);
        }
    }
}
