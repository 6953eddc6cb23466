package download.text.key.util;

/** The key that ties a queued download to its stored record. */
public class DownKeyUtils {
    public static String createDownKey(String skuId, int type, int source, long id) {
        return skuId + "_" + type + "_" + source + "_" + id;
    }
}
