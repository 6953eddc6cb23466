/*
 * Handles the server's reply to a registration request. Both outcomes first hide the progress
 * dialog and make the register button clickable again. Success stores the returned user as signed
 * in and finishes the screen, while a refusal or a network failure is shown as a toast.
 */
package com.example.duia.olqbank.ui.user_centre;

import com.example.duia.olqbank.bean.ResultBean;
import com.example.duia.olqbank.bean.Users;

import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The register's answer: the new user is signed in and the login and register screens close; a
 * refusal is shown and the button works again.
 */
class RegistCallback implements Callback<ResultBean<Users>> {

    private final QlqbankRegistActivity activity;
    /**
     * These are the e-mail and name typed when the request was sent; they overwrite the values the
     * server returned in the user that is saved.
     */
    private final String email;
    private final String name;

    RegistCallback(QlqbankRegistActivity activity, String email, String name) {
        this.activity = activity;
        this.email = email;
        this.name = name;
    }

    @Override
    public void onResponse(Call<ResultBean<Users>> call, Response<ResultBean<Users>> response) {
        activity.dismissProgressDialog();
        activity.registButton.setClickable(true);
        ResultBean<Users> result = response.body();
        // Success needs a body, code 0 and a user object. Any other body takes the refusal branch,
        // including the null body of an HTTP error status.
        if (result != null && result.code == 0 && result.data != null) {
            Users user = result.data;
            user.setEmail(email);
            user.setUsername(name);
            // The password is read from the input field at reply time, unlike the e-mail and name,
            // which were passed in.
            SignedInUser.save(activity, user, activity.passwordInput.getText().toString());
            activity.showToast("注册成功");
            // Posts Boolean.TRUE on the default EventBus for subscribers to Boolean events, before
            // this screen finishes.
            EventBus.getDefault().post(Boolean.TRUE);
            activity.finish();
        } else {
            activity.showToast(SignedInUser.message(result, "注册失败"));
        }
    }

    @Override
    public void onFailure(Call<ResultBean<Users>> call, Throwable t) {
        activity.dismissProgressDialog();
        activity.registButton.setClickable(true);
        activity.showToast("注册失败，请稍后重试");
    }
}
