package com.evdanix.tool_core.utils;

import com.evdanix.tool_core.helper.ApplicationHelper;

/** Full addresses of files and images that the servers give by path. */
public class UrlUtils {
    private static String host() {
        int id = ApplicationHelper.getApplication().getResources()
                .getIdentifier("server_base_url", "string", ApplicationHelper.getApplication().getPackageName());
        return id == 0 ? "" : ApplicationHelper.getApplication().getString(id);
    }

    /** An absolute address stays; a path is put under the file host; null or empty gives "". */
    public static String getFileUrl(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return host() + (path.startsWith("/") ? path.substring(1) : path);
    }

    public static String getImageUrl(String path) {
        return getFileUrl(path);
    }

    public static String formatImage(String path) {
        return getFileUrl(path);
    }

    /** The image's full address as a Uri, null for no path. */
    public static android.net.Uri toImageUri(String path) {
        String url = getFileUrl(path);
        return url.isEmpty() ? null : android.net.Uri.parse(url);
    }

    public static String toImageUrl(String path) {
        return getFileUrl(path);
    }

    public static String fullUrl(String path) {
        return getFileUrl(path);
    }

    public static String toFullUrl(String path) {
        return fullUrl(path);
    }

    /** The full address of a file that the server gives by path, as getFileUrl. */
    public static String formatUrl(String path) {
        return getFileUrl(path);
    }

    public static String getFullUrl(String path) {
        return fullUrl(path);
    }

    /** The full address of a picture that the server gives by path, as getFileUrl. */
    public static String fixUrl(String path) {
        return getFileUrl(path);
    }
}
