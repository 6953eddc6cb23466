/*
 * Handles the server's reply to a profile edit. The progress dialog is hidden either way, and a
 * refusal or failure is shown as a toast. Success writes the typed name, password and e-mail into
 * the locally stored user, then finishes the edit screen.
 */
package com.example.duia.olqbank.ui.user_centre;

import com.example.duia.olqbank.bean.ResultBean;
import com.example.duia.olqbank.bean.Users;
import com.example.duia.olqbank.db.UserInfo_DB;
import com.lidroid.xutils.exception.DbException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to the user's changed details: the stored user takes the new name, password and
 * e-mail (an e-mail left empty keeps the old one) and the screen closes; a refusal is shown.
 */
class UpdateInfoCallback implements Callback<ResultBean<Users>> {

    private final OlabankEditInfoActivity activity;
    /**
     * These three values are the ones sent in the request; the user object in the server's reply
     * is not read.
     */
    private final String username;
    private final String password;
    private final String email;

    UpdateInfoCallback(OlabankEditInfoActivity activity, String username, String password, String email) {
        this.activity = activity;
        this.username = username;
        this.password = password;
        this.email = email;
    }

    @Override
    public void onResponse(Call<ResultBean<Users>> call, Response<ResultBean<Users>> response) {
        activity.dismissProgressDialog();
        ResultBean<Users> result = response.body();
        // A null body or any non-zero code returns here, so the local user changes only after the
        // server accepted the edit.
        if (result == null || result.code != 0) {
            activity.showToast(SignedInUser.message(result, "修改失败"));
            return;
        }
        try {
            // SignedInUser.save deletes every Users row before saving one, so findFirst returns
            // the signed-in user.
            Users user = UserInfo_DB.getDB(activity).findFirst(Users.class);
            user.setUsername(username);
            user.setPassword(password);
            // An empty e-mail keeps the stored one. email must be non-null here, since isEmpty is
            // called on it.
            if (!email.isEmpty()) {
                user.setEmail(email);
            }
            UserInfo_DB.getDB(activity).saveOrUpdate(user);
        } catch (DbException e) {
            // A database error is only logged; the success toast and finish still follow.
            e.printStackTrace();
        }
        activity.showToast("修改成功");
        activity.finish();
    }

    @Override
    public void onFailure(Call<ResultBean<Users>> call, Throwable t) {
        activity.dismissProgressDialog();
        activity.showToast("修改失败，请稍后重试");
    }
}
