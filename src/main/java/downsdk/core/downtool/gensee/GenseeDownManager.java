package downsdk.core.downtool.gensee;

import java.util.Map;

import downkit.media.down.gensee.GenseeTaskCache;

/** The Gensee recordings' downloads by task id. */
public class GenseeDownManager {
    public static Map<String, ?> getDownloadInfos() {
        return GenseeTaskCache.getTasks();
    }
}
