package com.evdanix.tool_core.helper;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

/** Shows images from the net or the app's resources in Fresco's drawee views. */
public final class ImageHelper {

    private ImageHelper() {
    }

    public static void loadImage(SimpleDraweeView view, Uri uri) {
        if (view != null) {
            view.setImageURI(uri);
        }
    }

    public static void loadImage(SimpleDraweeView view, Integer resId) {
        loadResource(view, resId);
    }

    public static void loadResource(SimpleDraweeView view, int resId) {
        if (view != null) {
            view.setActualImageResource(resId);
        }
    }

    /** An animated image of the app's resources; shown as its first frame where no animation runs. */
    public static void loadGif(SimpleDraweeView view, int resId) {
        if (view != null) {
            view.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                    .setUri(com.facebook.common.util.UriUtil.getUriForResourceId(resId))
                    .setAutoPlayAnimations(true)
                    .setOldController(view.getController())
                    .build());
        }
    }

    public static void setImageRes(SimpleDraweeView view, int drawableRes) {
        view.setActualImageResource(drawableRes);
    }

    public static void setImageUri(SimpleDraweeView view, Uri uri) {
        view.setImageURI(uri);
    }

    public static void load(SimpleDraweeView view, int resId) {
        loadResource(view, resId);
    }

    public static void load(SimpleDraweeView view, Integer resId) {
        loadResource(view, resId);
    }

    /** Loads the picture at the address (none for null). */
    public static void loadImage(SimpleDraweeView view, String url) {
        load(view, url);
    }

    public static void load(SimpleDraweeView view, String url) {
        loadImage(view, url == null ? null : Uri.parse(url));
    }

    /** Fetches and decodes the image at uri; the subscriber gets the bitmap or the failure. */
    public static void fetchBitmap(Uri uri, com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber subscriber) {
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline()
                .fetchDecodedImage(com.facebook.imagepipeline.request.ImageRequest.fromUri(uri), null)
                .subscribe(subscriber, com.facebook.common.executors.CallerThreadExecutor.getInstance());
    }

    public static void loadRes(SimpleDraweeView view, int resId) {
        loadResource(view, resId);
    }

    /** The image at the url, the placeholder while it loads. */
    public static void load(SimpleDraweeView view, String url, int placeholderRes) {
        view.getHierarchy().setPlaceholderImage(placeholderRes);
        load(view, url);
    }
}
