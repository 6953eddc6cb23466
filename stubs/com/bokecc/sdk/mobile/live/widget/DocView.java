// Stands in for the CC live SDK's DocView (not served): the document area, a plain view holding the page image.
package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class DocView extends RelativeLayout {
    private final ImageView imageView;

    public DocView(Context context) {
        super(context);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setDocLayoutParams(int width, int height, boolean keepRatio, boolean center) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        setLayoutParams(params);
    }
}
