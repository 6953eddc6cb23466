/*
 * Handles the reply to the video-address request: a body with a non-empty url is played at once in
 * the activity's player, and anything else ends in the same failure toast as a network error.
 */
package com.example.duia.olqbank.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.example.duia.olqbank.api.QuesApiService;
import com.example.duia.olqbank.view.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The signed video request's answer: the address to play, or a message. */
public class VideoUrlCallback implements Callback<QuesApiService.VideoUrl> {

    private final OlqbankAnswerActivity activity;

    public VideoUrlCallback(OlqbankAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<QuesApiService.VideoUrl> call, Response<QuesApiService.VideoUrl> response) {
        QuesApiService.VideoUrl body = response.body();
        // Retrofit gives a null body for an unsuccessful reply, so a null body or an empty url is
        // sent to onFailure, keeping one failure path.
        if (body == null || TextUtils.isEmpty(body.url)) {
            onFailure(call, new IllegalStateException("no video address"));
            return;
        }
        activity.player.setVideoPath(body.url);
        activity.player.start();
    }

    @Override
    public void onFailure(Call<QuesApiService.VideoUrl> call, Throwable t) {
        ToastHelper.show(activity, "视频加载失败", Toast.LENGTH_SHORT);
    }
}
