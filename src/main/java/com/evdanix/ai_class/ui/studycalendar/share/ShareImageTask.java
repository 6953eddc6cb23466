/*
 * Renders a 750 by 1000 share picture off the main thread, saves it as a PNG in the app's cache
 * directory and hands the outcome to a ShareCallback. Everything happens inside the constructor,
 * so creating the object is what starts the work. A worker thread draws the streak line and the
 * server's text, compresses the bitmap into the file and frees it. It then posts a single result,
 * the absolute path or an error, to the main looper.
 */
package com.evdanix.ai_class.ui.studycalendar.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws the sign-in share picture (the streak and the server's text) on a worker thread, writes
 * it as a PNG into the app's cache and reports its path, or the failure, on the main thread.
 */
public class ShareImageTask {

    /**
     * The constructor returns at once. The callback fires later on the main thread, exactly once
     * per instance.
     */
    public ShareImageTask(Context context, final int continuousDays, final String text, final ShareCallback callback) {
        // Only the cache File is captured for the worker thread, so the thread never holds the
        // caller's Context.
        final File dir = context.getApplicationContext().getCacheDir();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The name depends only on the streak count, so two shares with the same count
                // overwrite one file.
                final File file = new File(dir, "daka_share_" + continuousDays + ".png");
                boolean written;
                Bitmap bitmap = Bitmap.createBitmap(750, 1000, Bitmap.Config.ARGB_8888);
                // The stream is opened before any drawing. A failure to open it lands in the catch
                // and is reported through onError.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawColor(Color.BLACK);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setColor(Color.parseColor("#D3AF62"));
                    paint.setTextSize(56);
                    canvas.drawText("已连续打卡" + continuousDays + "天", 60, 300, paint);
                    paint.setColor(Color.WHITE);
                    paint.setTextSize(36);
                    canvas.drawText(text == null ? "" : text, 60, 420, paint);
                    // compress returns false when it cannot encode. That result, not just the
                    // absence of an exception, decides success.
                    written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    written = false;
                } finally {
                    // The bitmap is recycled whether or not writing succeeded, freeing its pixel
                    // memory before the callback.
                    bitmap.recycle();
                }
                final boolean ok = written;
                // The Handler on the main looper moves the callback off the worker thread so that
                // UI code can run in it.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onSuccess(file.getAbsolutePath());
                        } else {
                            callback.onError();
                        }
                    }
                });
            }
        }).start();
    }
}
