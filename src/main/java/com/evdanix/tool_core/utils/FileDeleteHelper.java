package com.evdanix.tool_core.utils;

import java.io.File;

/** Deletes files and folders. */
public class FileDeleteHelper {
    /** Deletes the file (a folder with what it holds); false when nothing was there. */
    public static boolean deleteFile(String path) {
        if (path == null) return false;
        File file = new File(path);
        return file.isDirectory() ? FileUtils.deleteDir(file) && (file.delete() || !file.exists()) : file.delete();
    }
}
