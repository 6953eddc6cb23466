package com.example.duia.olqbank.view;

import android.content.Context;
import android.widget.MediaController;

/** The controls under the answer screen's video of a title's explanation. */
public class VideoMediaController extends MediaController {

    public VideoMediaController(Context context) {
        super(context);
    }
}
