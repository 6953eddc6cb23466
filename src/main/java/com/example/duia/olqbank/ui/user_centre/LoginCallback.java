/*
 * Handles the login request's result on the login screen, closing the progress dialog first in
 * every outcome. A success saves the returned user with the typed password and posts Boolean.TRUE
 * on the default EventBus. Any other result, or a failed call, shows a message instead.
 */
package com.example.duia.olqbank.ui.user_centre;

import com.example.duia.olqbank.bean.ResultBean;
import com.example.duia.olqbank.bean.Users;

import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The login's answer: a user signs in (and the login screen closes), a refusal is shown. */
class LoginCallback implements Callback<ResultBean<Users>> {

    private final OlqbankLoginActivity activity;
    private final String password;

    LoginCallback(OlqbankLoginActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onResponse(Call<ResultBean<Users>> call, Response<ResultBean<Users>> response) {
        activity.dismissProgressDialog();
        ResultBean<Users> result = response.body();
        // Success needs a body, code 0 and user data; anything else, including an empty body, goes
        // to the message branch.
        if (result != null && result.code == 0 && result.data != null) {
            SignedInUser.save(activity, result.data, password);
            activity.showToast("登录成功");
            EventBus.getDefault().post(Boolean.TRUE);
        } else {
            activity.showToast(SignedInUser.message(result, "账号或密码错误"));
        }
    }

    @Override
    public void onFailure(Call<ResultBean<Users>> call, Throwable t) {
        activity.dismissProgressDialog();
        activity.showToast("登录失败，请稍后重试");
    }
}
