package com.evdanix.library.duia_utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/** Loads pictures into Fresco's drawee views. */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Loads the picture at width x height, with a placeholder and a failure image, as a circle or
     * with rounded corners (radius in px) and a border (width in px and colour), cropped to fit.
     */
    public static void loadImage(Context context, SimpleDraweeView view, Uri uri, int width, int height,
                                 Drawable placeholder, Drawable failure, boolean asCircle, int radius,
                                 int borderWidth, int borderColor) {
        ImageLoadUtils.loadImageWithOptions(context, view, uri, width, height, placeholder, failure, asCircle, radius,
                borderWidth, borderColor, ScalingUtils.ScaleType.CENTER_CROP, null);
    }
}
