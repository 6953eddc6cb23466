package com.evdanix.tool_core.utils;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.evdanix.tool_core.helper.AppContextHelper;

import java.io.File;

/** The phone's and the SD card's download storage: where it is, how full, and its size as text. */
public class StorageUtils {
    public static String phoneStoragePath;
    public static String sdcardStoragePath;

    /** Takes the paths from the download settings, or the app's files folder for the phone. */
    public static void initPaths(Context context) {
        phoneStoragePath = !TextUtils.isEmpty(StorageConfig.cachePath) ? StorageConfig.cachePath
                : context.getFilesDir().getAbsolutePath();
        sdcardStoragePath = StorageConfig.sdCardEnabled && !TextUtils.isEmpty(StorageConfig.sdPath) ? StorageConfig.sdPath : null;
    }

    private static StatFs stat(String path) {
        if (path == null) {
            initPaths(AppContextHelper.getContext());
            path = phoneStoragePath;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new StatFs(dir.getAbsolutePath());
    }

    /** The used part of the storage at path, 0 to 1. */
    public static float getUsedPercent(String path) {
        StatFs fs = stat(path);
        long total = fs.getTotalBytes();
        return total <= 0 ? 0f : (total - fs.getAvailableBytes()) / (float) total;
    }

    /** "free X / total Y" of the storage at path. */
    public static String getSizeInfo(String path) {
        StatFs fs = stat(path);
        Context context = AppContextHelper.getContext();
        return "剩余" + Formatter.formatFileSize(context, fs.getAvailableBytes()) + "/共"
                + Formatter.formatFileSize(context, fs.getTotalBytes());
    }

    /** The storages to ask about: the phone's, the SD card's (the phone's when there is none). */
    public static final String PHONE_PATH = "PHONE_STORAGE";
    public static final String SDCARD_PATH = "SDCARD_STORAGE";

    private static StatFs statOf(String storage) {
        if (phoneStoragePath == null) initPaths(AppContextHelper.getContext());
        return stat(SDCARD_PATH.equals(storage) ? sdcardStoragePath : phoneStoragePath);
    }

    public static String getAvailableSizeText(String storage) {
        return Formatter.formatFileSize(AppContextHelper.getContext(), statOf(storage).getAvailableBytes());
    }

    public static String getTotalSizeText(String storage) {
        return Formatter.formatFileSize(AppContextHelper.getContext(), statOf(storage).getTotalBytes());
    }

    /** The free part of the storage, 0 to 100. */
    public static int getAvailablePercent(String storage) {
        StatFs fs = statOf(storage);
        return fs.getTotalBytes() <= 0 ? 0 : (int) (100 * fs.getAvailableBytes() / fs.getTotalBytes());
    }
}
