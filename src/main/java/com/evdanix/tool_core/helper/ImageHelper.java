package com.evdanix.tool_core.helper;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

/** Shows an image in a drawee view, from the app's resources or from an address. */
public final class ImageHelper {

    private ImageHelper() {
    }

    public static void setImageRes(SimpleDraweeView view, int drawableRes) {
        view.setActualImageResource(drawableRes);
    }

    public static void setImageUri(SimpleDraweeView view, Uri uri) {
        view.setImageURI(uri);
    }
}
