/*
 * Draws a view into an ARGB_8888 bitmap of its own size, saves it as a PNG in the app cache under
 * the given name, and reports the path or an error, all synchronously on the calling thread.
 */
package com.evdanix.mock.other;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evdanix.integral.view.SavePicCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Saves a picture of the share card on the screen, to share it as an image. */
public class MockShareView {
    public static void shareImg(View view, String fileName, SavePicCallBack callBack) {
        try {
            // A view not yet laid out has size zero, which createBitmap rejects, so each side is
            // kept at least one pixel.
            int width = Math.max(view.getWidth(), 1);
            int height = Math.max(view.getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            // Uses the external cache when present, otherwise the internal cache.
            File file = new File(view.getContext().getExternalCacheDir() != null
                    ? view.getContext().getExternalCacheDir() : view.getContext().getCacheDir(), fileName);
            // A file already saved under this name is overwritten.
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            callBack.onSuccess(file.getAbsolutePath());
        } catch (Exception e) {
            callBack.onError();
        }
    }
}
