package com.example.duia.olqbank.ui;

import android.media.MediaPlayer;
import android.view.View;

/** A video that fails to play: the loading bar goes, the reload button comes. */
public class VideoErrorListener implements MediaPlayer.OnErrorListener {

    private final OlqbankAnswerActivity activity;

    public VideoErrorListener(OlqbankAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.loadingBar.setVisibility(View.GONE);
        activity.reloadButton.setVisibility(View.VISIBLE);
        return true;
    }
}
