/*
 * Handles the home screen's advertisement request through Retrofit. A reply with code 0 and a
 * non-empty list shows the image and keeps the first message in home.adInfo for the tap to open. A
 * null body, another code, an empty list or a failed call hides the image.
 */
package com.example.duia.olqbank.ui;

import android.view.View;

import com.example.duia.olqbank.bean.PushMessageInfo;
import com.example.duia.olqbank.bean.ResultBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Shows the home's advertisement when the sku has one; a tap on it opens it. */
class AdCallback implements Callback<ResultBean<List<PushMessageInfo>>> {

    private final OlqbankHomeActivity home;

    AdCallback(OlqbankHomeActivity home) {
        this.home = home;
    }

    @Override
    public void onResponse(Call<ResultBean<List<PushMessageInfo>>> call, Response<ResultBean<List<PushMessageInfo>>> response) {
        ResultBean<List<PushMessageInfo>> body = response.body();
        if (body != null && body.code == 0 && body.data != null && !body.data.isEmpty()) {
            // Only the first message is used. On any other outcome, adInfo keeps whatever it held
            // before.
            home.adInfo = body.data.get(0);
            home.adImage.setVisibility(View.VISIBLE);
        } else {
            home.adImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Call<ResultBean<List<PushMessageInfo>>> call, Throwable t) {
        home.adImage.setVisibility(View.GONE);
    }
}
