/*
 * Receives the avatar bitmap and shows it in the home's user picture, also keeping the bitmap on
 * the home.
 */
package com.example.duia.olqbank.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Shows on the home the user's picture that AvatarLoader read. */
class HomeHandler extends Handler {

    static final int AVATAR = 1;

    private final OlqbankHomeActivity home;

    HomeHandler(OlqbankHomeActivity home) {
        // Bound to the main looper so the ImageView is only touched on the UI thread, whichever
        // thread sends the message.
        super(Looper.getMainLooper());
        this.home = home;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages of any other kind, or with no bitmap, are ignored.
        if (msg.what == AVATAR && msg.obj != null) {
            home.avatarBitmap = (Bitmap) msg.obj;
            home.userAvatar.setImageBitmap(home.avatarBitmap);
        }
    }
}
