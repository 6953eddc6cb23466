package com.evdanix.library.duia_utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/** Loads pictures into Fresco's drawee views, with their placeholder, shape and size. */
public final class ImageLoadUtils {

    private ImageLoadUtils() {
    }

    public static void loadImage(Context context, SimpleDraweeView view, Uri uri) {
        if (view != null && uri != null) {
            view.setImageURI(uri);
        }
    }

    /**
     * Loads the picture at width x height, with a placeholder while it loads and a failure image,
     * as a circle or with rounded corners (radius in px) and a border (width in px and colour),
     * scaled as given; the listener hears how the load went.
     */
    public static void loadImageWithOptions(Context context, SimpleDraweeView view, Uri uri, int width, int height,
                                            Drawable placeholder, Drawable failure, boolean asCircle, int radius,
                                            int borderWidth, int borderColor, ScalingUtils.ScaleType scaleType,
                                            ControllerListener listener) {
        if (view == null || uri == null) {
            return;
        }
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        if (placeholder != null) {
            hierarchy.setPlaceholderImage(placeholder, scaleType);
        }
        if (failure != null) {
            hierarchy.setFailureImage(failure, scaleType);
        }
        hierarchy.setActualImageScaleType(scaleType);
        RoundingParams rounding = asCircle ? RoundingParams.asCircle() : RoundingParams.fromCornersRadius(radius);
        if (borderWidth > 0) {
            rounding.setBorder(borderColor, borderWidth);
        }
        hierarchy.setRoundingParams(rounding);
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(uri);
        if (width > 0 && height > 0) {
            request.setResizeOptions(new ResizeOptions(width, height));
        }
        ImageRequest imageRequest = request.build();
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setControllerListener(listener)
                .setOldController(view.getController())
                .build());
    }
}
