package com.example.duia.olqbank.ui;

import android.media.MediaPlayer;

/** The video has played to its end: its area closes. */
public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    private final OlqbankAnswerActivity activity;

    public VideoCompletionListener(OlqbankAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.hideVideoAsk();
    }
}
