package com.evdanix.tool_core.utils;

import java.io.File;
import java.math.BigDecimal;

/** Sizes and deletion of folders. */
public class FileUtils {
    /** Deletes what the folder holds (and the folder, unless it is the root given); true when all went. */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        boolean ok = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                ok &= child.isDirectory() ? deleteDir(child) && child.delete() : child.delete();
            }
        }
        return ok;
    }

    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** The folder's size as text, e.g. "12.5KB"; "" when it is empty. */
    public static String getFormatSize(File file) {
        double size = getFolderSize(file);
        if (size <= 0) {
            return "";
        }
        double kb = size / 1024;
        if (kb < 1) {
            return size + "B";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }

    /** Deletes the file at the path, if there is one. */
    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /** Where a file is kept in the app's own storage: the path itself when it is there already, else
     * the app's courseware folder under the same name. */
    public static String getLocalPath(String path) {
        String own = com.evdanix.tool_core.helper.ApplicationHelper.getApplication().getFilesDir().getAbsolutePath();
        if (path.startsWith(own)) {
            return path;
        }
        return new File(new File(own, "courseware"), new File(path).getName()).getAbsolutePath();
    }

    /** The file's bytes, or null when it can't be read. */
    public static byte[] readBytes(File file) {
        try {
            return java.nio.file.Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** Tells the media store that the file at the path is there (or changed). */
    public static void refreshFile(String path) {
        if (path != null) {
            android.media.MediaScannerConnection.scanFile(
                    com.evdanix.tool_core.helper.ApplicationHelper.getApplication(), new String[]{path}, null, null);
        }
    }

    /** The file's partial copy while it downloads: its path with ".part". */
    public static String getDerivedPath(String path) {
        return path + ".part";
    }

    /** A finished download's file: a partial copy left beside it takes its place or is removed. */
    public static void handleDownloadedFile(String path) {
        if (path == null) {
            return;
        }
        java.io.File file = new java.io.File(path);
        java.io.File part = new java.io.File(getDerivedPath(path));
        if (part.exists()) {
            if (!file.exists()) {
                part.renameTo(file);
            } else {
                part.delete();
            }
        }
    }
}
