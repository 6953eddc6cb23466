/*
 * Fills the my-questions activity's questions list from the server reply and redraws it. A reply
 * with code 0 and data replaces the list, and any other reply leaves it empty. A network failure
 * keeps the old contents.
 */
package com.example.duia.olqbank.ui.find;

import com.example.duia.olqbank.bean.Olqban_kjbTopic;
import com.example.duia.olqbank.bean.ResultBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Puts the questions that the server answered into the my-questions list. */
public class TopicCallback implements Callback<ResultBean<List<Olqban_kjbTopic>>> {

    private final OlqbankMyQuesActivity activity;

    public TopicCallback(OlqbankMyQuesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResultBean<List<Olqban_kjbTopic>>> call, Response<ResultBean<List<Olqban_kjbTopic>>> response) {
        activity.dismissProgressDialog();
        ResultBean<List<Olqban_kjbTopic>> body = response.body();
        // The list is cleared before the check, so a reply with an error code or no data shows an
        // empty list.
        activity.questions.clear();
        if (body != null && body.code == 0 && body.data != null) {
            activity.questions.addAll(body.data);
        }
        activity.showQuestions();
    }

    @Override
    public void onFailure(Call<ResultBean<List<Olqban_kjbTopic>>> call, Throwable t) {
        // Only the dialog closes and the view redraws; questions keeps its previous contents.
        activity.dismissProgressDialog();
        activity.showQuestions();
    }
}
