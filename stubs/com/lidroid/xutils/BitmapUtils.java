/*
 * Stand-in for xUtils 2's BitmapUtils (com.lidroid.xutils), which no registry serves: shows a
 * picture in an ImageView, read on a worker thread from an http(s) address, a file or the app's
 * assets, then set on the main thread. The view keeps what it showed when the picture can't be read.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapUtils {

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public void display(final ImageView view, final String uri) {
        if (uri == null || uri.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = read(uri);
                if (bitmap != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }).start();
    }

    private Bitmap read(String uri) {
        try {
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                try (InputStream in = new URL(uri).openStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            String path = uri.startsWith("file://") ? uri.substring("file://".length()) : uri;
            if (new File(path).isFile()) {
                return BitmapFactory.decodeFile(path);
            }
            try (InputStream in = context.getAssets().open(path.startsWith("assets/") ? path.substring(7) : path)) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            return null;
        }
    }
}
