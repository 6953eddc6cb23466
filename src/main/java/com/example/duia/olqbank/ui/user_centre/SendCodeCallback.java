/*
 * Reports the outcome of sending the code again as a toast only, with no progress dialog to hide.
 */
package com.example.duia.olqbank.ui.user_centre;

import com.example.duia.olqbank.bean.ResultBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The answer to a code sent again: says whether it went out. */
class SendCodeCallback implements Callback<ResultBean<Object>> {

    private final OlqbankCheckCodeActivity activity;

    SendCodeCallback(OlqbankCheckCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResultBean<Object>> call, Response<ResultBean<Object>> response) {
        ResultBean<Object> result = response.body();
        // Code 0 in a non-null body means the code was sent. Otherwise the server's message is
        // shown, or the fallback when the server sent none.
        activity.showToast(result != null && result.code == 0
                ? "验证码已发送" : SignedInUser.message(result, "发送失败"));
    }

    @Override
    public void onFailure(Call<ResultBean<Object>> call, Throwable t) {
        activity.showToast("发送失败，请稍后重试");
    }
}
