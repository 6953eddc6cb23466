/*
 * A SurfaceView with no added behaviour; its two constructors let it be built in code or inflated
 * from a layout.
 */
package com.evdanix.ai_class.ui.devicecheck.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** The camera check's preview surface. */
public class MySurfaceView extends SurfaceView {

    public MySurfaceView(Context context) {
        super(context);
    }

    public MySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
