/*
 * Turns a JSON string into a picture: the constructors and the ranking wrappers name the file and
 * call start, which draws an optional view snapshot on the caller's thread, then builds and writes
 * the PNG on a new thread. lines() flattens the JSON into text lines with key and index prefixes,
 * drawn one per 40 pixels under the scaled snapshot. The result, a path or a failure, is handed to
 * the callback on the main thread.
 */
package com.evdanix.ai_class.ui.queryresult;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Draws the ranking that the page gave (its JSON) into a picture in the cache, off the main thread,
 * and tells the callback where it is on the main thread.
 */
public class RankShareTask {

    /**
     * Without an extType, 1 is used, so a picture for sku 5 is named "rank_5_1".
     */
    public RankShareTask(int skuId, Activity activity, String json, ShareResultCallback callback) {
        this(skuId, 1, activity, json, callback);
    }

    public RankShareTask(int skuId, int extType, Activity activity, String json, ShareResultCallback callback) {
        // The name depends on sku and type only, so a later picture of the same kind replaces the
        // earlier file.
        start(activity, null, "rank_" + skuId + "_" + extType, json, callback);
    }

    /** Writes the picture of the view (if any) and the JSON's lines, as "<name>.png" in the cache. */
    static void start(Activity activity, View base, String name, String json, ShareResultCallback callback) {
        // The view is drawn here, before the thread starts; a view not yet laid out (zero width or
        // height) gives no top part.
        final Bitmap top = base != null && base.getWidth() > 0 && base.getHeight() > 0
                ? Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888) : null;
        if (top != null) {
            base.draw(new Canvas(top));
        }
        // The external cache when there is one, else the internal cache.
        final File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        new Thread(() -> {
            String path = null;
            try {
                List<String> lines = new ArrayList<>();
                lines(JsonParser.parseString(json), "", lines);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setTextSize(28);
                paint.setColor(Color.BLACK);
                // The snapshot is scaled to 750 wide, keeping its ratio: 1080 by 600 gives 600 *
                // 750 / 1080 = 416 pixels; the picture is then 416 + 40 per line + 40 high.
                int width = 750, topHeight = top == null ? 0 : top.getHeight() * width / top.getWidth();
                Bitmap picture = Bitmap.createBitmap(width, topHeight + 40 * lines.size() + 40, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(picture);
                canvas.drawColor(Color.WHITE);
                if (top != null) {
                    canvas.drawBitmap(Bitmap.createScaledBitmap(top, width, topHeight, true), 0, 0, null);
                }
                for (int i = 0; i < lines.size(); i++) {
                    // y is the text baseline: line i sits 40 * (i + 1) under the top part, 24
                    // pixels from the left edge.
                    canvas.drawText(lines.get(i), 24, topHeight + 40 * (i + 1), paint);
                }
                File file = new File(dir, name + ".png");
                try (OutputStream out = new FileOutputStream(file)) {
                    picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                path = file.getAbsolutePath();
            } catch (Exception e) {
                path = null;
            }
            final String written = path;
            // The callback always runs on the main thread, whatever thread did the drawing.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (written != null) {
                    callback.onSuccess(written);
                } else {
                    callback.onError();
                }
            });
        }).start();
    }

    /**
     * Objects add "key: " and arrays add "1. ", "2. " to the prefix, one line per leaf:
     * {"a":[{"n":"x"},"y"]} gives "a: 1. n: x" and "a: 2. y"; JSON nulls and empty arrays or
     * objects add no line.
     */
    private static void lines(JsonElement element, String prefix, List<String> out) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                lines(entry.getValue(), prefix + entry.getKey() + ": ", out);
            }
        } else if (element.isJsonArray()) {
            int i = 1;
            for (JsonElement item : element.getAsJsonArray()) {
                lines(item, prefix + (i++) + ". ", out);
            }
        } else if (!element.isJsonNull()) {
            out.add(prefix + element.getAsString());
        }
    }
}
