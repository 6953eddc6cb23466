/*
 * Downloads and decodes the picture at the given address on whichever thread runs it. It then
 * posts the bitmap as an AVATAR message to the home screen's handler. An empty address, or any
 * error, posts nothing.
 */
package com.example.duia.olqbank.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.URL;

/** Reads the user's picture from its address, on its own thread, for HomeHandler to show. */
class AvatarLoader implements Runnable {

    private final OlqbankHomeActivity home;
    private final String url;

    AvatarLoader(OlqbankHomeActivity home, String url) {
        this.home = home;
        this.url = url;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try (InputStream in = new URL(url).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode, and that null is still sent in
            // the message.
            home.handler.obtainMessage(HomeHandler.AVATAR, bitmap).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
