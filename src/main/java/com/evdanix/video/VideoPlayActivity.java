package com.evdanix.video;

import android.app.Activity;

/** The video screen: the course and the lecture it plays. */
public class VideoPlayActivity extends Activity {
    public int courseId;
    public int int_id;
}
