package com.example.duia.olqbank.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Reads a picture from a "file://" address; null when there is none. */
public class ImageUtils {

    public static Bitmap loadBitmap(String uri) {
        String path = uri.startsWith("file://") ? uri.substring("file://".length()) : uri;
        return BitmapFactory.decodeFile(path);
    }
}
