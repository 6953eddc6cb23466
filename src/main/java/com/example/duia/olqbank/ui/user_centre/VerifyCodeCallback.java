/*
 * Reports the outcome of a request to send a verification e-mail from the register screen, hiding
 * the progress dialog and showing a toast either way.
 */
package com.example.duia.olqbank.ui.user_centre;

import com.example.duia.olqbank.bean.ResultBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The answer to a verification request for a name and e-mail: says whether it was sent. */
class VerifyCodeCallback implements Callback<ResultBean<Object>> {

    private final QlqbankRegistActivity activity;
    /**
     * Used only to name the address in the success message.
     */
    private final String email;

    VerifyCodeCallback(QlqbankRegistActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onResponse(Call<ResultBean<Object>> call, Response<ResultBean<Object>> response) {
        activity.dismissProgressDialog();
        ResultBean<Object> result = response.body();
        // On success the address is appended directly to the message with no space. A refusal
        // shows the server's message, or the fallback when the server sent none.
        activity.showToast(result != null && result.code == 0
                ? "验证邮件已发送至" + email : SignedInUser.message(result, "发送失败"));
    }

    @Override
    public void onFailure(Call<ResultBean<Object>> call, Throwable t) {
        activity.dismissProgressDialog();
        activity.showToast("发送失败，请稍后重试");
    }
}
