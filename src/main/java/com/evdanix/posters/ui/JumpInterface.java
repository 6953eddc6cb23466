/*
 * Lets a poster page's script follow the poster's link: jump() passes the activity and poster
 * given at construction to PosterRepository.jump on the UI thread.
 */
package com.evdanix.posters.ui;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.evdanix.posters.model.PosterBean;
import com.evdanix.posters.utils.PosterRepository;

/** The poster page's script object "supportJs": the page's button follows the poster's link. */
public class JumpInterface {
    private final Activity activity;
    private final PosterBean poster;

    public JumpInterface(Activity activity, PosterBean poster) {
        this.activity = activity;
        this.poster = poster;
    }

    @JavascriptInterface
    public void jump() {
        // WebView calls script methods off the main thread, so the jump is posted to the UI thread
        // before it starts an activity.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PosterRepository.jump(activity, poster);
            }
        });
    }
}
