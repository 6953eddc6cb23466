package com.example.duia.olqbank.ui.user_centre;

import com.example.duia.olqbank.bean.ResultBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to a code checked: a right code has the new password sent to the e-mail and closes
 * the screen; a wrong one is shown.
 */
class CheckCodeCallback implements Callback<ResultBean<Object>> {

    private final OlqbankCheckCodeActivity activity;
    private final String email;

    CheckCodeCallback(OlqbankCheckCodeActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onResponse(Call<ResultBean<Object>> call, Response<ResultBean<Object>> response) {
        activity.dismissProgressDialog();
        ResultBean<Object> result = response.body();
        if (result != null && result.code == 0) {
            activity.showToast("验证成功，新密码已发送至" + email);
            if (activity.countdownTimer != null) {
                activity.countdownTimer.cancel();
            }
            activity.finish();
        } else {
            activity.showToast(SignedInUser.message(result, "验证码错误"));
        }
    }

    @Override
    public void onFailure(Call<ResultBean<Object>> call, Throwable t) {
        activity.dismissProgressDialog();
        activity.showToast("验证失败，请稍后重试");
    }
}
