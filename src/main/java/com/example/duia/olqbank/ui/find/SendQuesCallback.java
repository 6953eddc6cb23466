package com.example.duia.olqbank.ui.find;

import android.text.TextUtils;

import com.example.duia.olqbank.api.QuesApiService;
import com.example.duia.olqbank.utils.PreferenceUtil2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The question's answer from the server: once taken, the title's id joins TITLE_ID_SENDED (so it
 * is not asked twice) and the page closes; otherwise the page says it failed.
 */
public class SendQuesCallback implements Callback<QuesApiService.SubmitResult> {

    private final OlqbankSendQuesActivity activity;

    public SendQuesCallback(OlqbankSendQuesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<QuesApiService.SubmitResult> call, Response<QuesApiService.SubmitResult> response) {
        activity.dismissProgressDialog();
        if (response.body() != null && response.body().state == 0) {
            String sent = PreferenceUtil2.getString(activity, "TITLE_ID_SENDED", null);
            String id = String.valueOf(activity.title.getId());
            PreferenceUtil2.putString(activity, "TITLE_ID_SENDED", TextUtils.isEmpty(sent) ? id : sent + "," + id);
            activity.showToast("提交成功");
            activity.finish();
        } else {
            activity.showToast("提交失败");
        }
    }

    @Override
    public void onFailure(Call<QuesApiService.SubmitResult> call, Throwable t) {
        activity.dismissProgressDialog();
        activity.showToast("提交失败");
    }
}
