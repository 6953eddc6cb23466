package com.example.duia.olqbank.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Loads a picture of the device's storage ("file://" address), null when there is none. */
public class ImageLoader {

    public static Bitmap loadBitmap(String uri) {
        String path = uri.startsWith("file://") ? uri.substring("file://".length()) : uri;
        return BitmapFactory.decodeFile(path);
    }
}
