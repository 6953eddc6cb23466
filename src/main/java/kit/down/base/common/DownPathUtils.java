package kit.down.base.common;

import java.io.File;

/** Names and places of downloaded files. */
public class DownPathUtils {
    /** The address's last part, without its query. */
    public static String buildFileName(String url) {
        String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.isEmpty() ? "file" + Integer.toHexString(url.hashCode()) : name;
    }

    public static String buildFilePath(String dirName, int type, String fileName) {
        return DownConfig.downDir + type + File.separator + dirName + File.separator + fileName;
    }
}
