package com.example.duia.olqbank.ui;

import android.media.MediaPlayer;
import android.view.View;

/** The video is ready: the loading bar and the reload button go. */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    private final OlqbankAnswerActivity activity;

    public VideoPreparedListener(OlqbankAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.loadingBar.setVisibility(View.GONE);
        activity.reloadButton.setVisibility(View.GONE);
    }
}
