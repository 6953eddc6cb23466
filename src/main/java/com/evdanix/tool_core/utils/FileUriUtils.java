package com.evdanix.tool_core.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** A content URI of a file that other apps may read, through the app's FileProvider. */
public class FileUriUtils {
    public static Uri getUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
