/*
 * Takes the server's list of messages for the user, keeps the first one on the home and starts its
 * fly-in animation. A failed call does nothing.
 */
package com.example.duia.olqbank.ui;

import com.example.duia.olqbank.bean.PushMessageInfo;
import com.example.duia.olqbank.bean.ResultBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A message to the user flies in on the home; a tap on it opens it. */
class MessagesCallback implements Callback<ResultBean<List<PushMessageInfo>>> {

    private final OlqbankHomeActivity home;

    MessagesCallback(OlqbankHomeActivity home) {
        this.home = home;
    }

    @Override
    public void onResponse(Call<ResultBean<List<PushMessageInfo>>> call, Response<ResultBean<List<PushMessageInfo>>> response) {
        ResultBean<List<PushMessageInfo>> body = response.body();
        // The isFinishing check keeps a late reply from animating on a closing screen. When there
        // are several messages, only index 0 is used.
        if (body != null && body.code == 0 && body.data != null && !body.data.isEmpty() && !home.isFinishing()) {
            home.messageInfo = body.data.get(0);
            home.showMessageAnimation();
        }
    }

    @Override
    public void onFailure(Call<ResultBean<List<PushMessageInfo>>> call, Throwable t) {
    }
}
