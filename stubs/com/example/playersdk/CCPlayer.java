// Stand-in for the CC video SDK's player view (com.example.playersdk.CCPlayer), which no registry serves: a plain VideoView.
package com.example.playersdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CCPlayer extends VideoView {

    public CCPlayer(Context context) {
        super(context);
    }

    public CCPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stops the video and lets go of it, ready for another. */
    public void resetPlayer() {
        stopPlayback();
    }
}
