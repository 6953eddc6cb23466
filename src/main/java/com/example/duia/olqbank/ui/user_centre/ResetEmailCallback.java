/*
 * Handles the server's reply to the forgotten-password e-mail request. The progress dialog is
 * hidden either way. Success opens the code check screen with the e-mail and finishes this one,
 * while refusals and failures are shown as toasts.
 */
package com.example.duia.olqbank.ui.user_centre;

import android.content.Intent;

import com.example.duia.olqbank.bean.ResultBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to a forgotten password's e-mail: once the code is sent, the code screen opens for
 * that e-mail; a refusal is shown.
 */
class ResetEmailCallback implements Callback<ResultBean<Object>> {

    private final OlqbankEmailActivity activity;

    ResetEmailCallback(OlqbankEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResultBean<Object>> call, Response<ResultBean<Object>> response) {
        activity.dismissProgressDialog();
        ResultBean<Object> result = response.body();
        if (result != null && result.code == 0) {
            // The e-mail is read again from the input field, trimmed, and passed as the
            // forget_pwd_email extra.
            activity.startActivity(new Intent(activity, OlqbankCheckCodeActivity_.class)
                    .putExtra("forget_pwd_email", activity.emailInput.getText().toString().trim()));
            activity.finish();
        } else {
            // A refusal that carries no server message falls back to the not-registered text.
            activity.showToast(SignedInUser.message(result, "该邮箱未注册"));
        }
    }

    @Override
    public void onFailure(Call<ResultBean<Object>> call, Throwable t) {
        activity.dismissProgressDialog();
        activity.showToast("发送失败，请稍后重试");
    }
}
