package com.evdanix.kj.kjb.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;

/** The app's saved pictures: a folder on the external storage, pictures kept there as JPEG. */
public class ImageFileUtils {

    public static final String DIR_PATH = Environment.getExternalStorageDirectory() + "/kjb/images/";

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    /**
     * Writes the bitmap as DIR_PATH/<name>.jpg on a worker thread; the handler gets message 1 when
     * it is written, 0 when it could not be.
     */
    public static void saveBitmap(final Bitmap bitmap, final String name, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved = false;
                File dir = new File(DIR_PATH);
                if (dir.exists() || dir.mkdirs()) {
                    try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".jpg"))) {
                        saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                handler.sendEmptyMessage(saved ? 1 : 0);
            }
        }).start();
    }
}
