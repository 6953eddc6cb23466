/*
 * Posts a new topic. The submit button reads the title and content, refuses an empty title, and
 * sends both with the KjbSession user id as a form POST. The Retrofit client is built on every
 * send from the service generator's base URL, with callbacks run on the main looper so the toasts
 * and finish can touch the UI. A response whose JSON state is 0 counts as success and closes the
 * screen; every other outcome shows the failure toast.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Toast;

import com.evdanix.kj.kjb.session.KjbSession;
import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The circle's screen that posts a new topic (a title and its text) under the signed-in user's id. */
public class SendNewsActivity extends Activity {

    /** The circle's topic call on the app's server. */
    public interface TopicService {
        /**
         * Form-encoded, so userId, title and content travel as fields of the request body.
         */
        @FormUrlEncoded
        @POST("kjb/topic/send")
        Call<JsonObject> send(@Field("userId") int userId, @Field("title") String title, @Field("content") String content);
    }

    protected EditText titleEditText;
    protected EditText contentEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kjb_activity_send_news);
        initViews();
    }

    public void initViews() {
        titleEditText = (EditText) findViewById(R.id.kjb_send_title);
        contentEditText = (EditText) findViewById(R.id.kjb_send_content);
        findViewById(R.id.kjb_send_submit).setOnClickListener(v -> send());
    }

    void send() {
        String title = titleEditText.getText().toString().trim();
        // The title is trimmed first, so a title of only spaces counts as empty and nothing is
        // sent.
        if (title.isEmpty()) {
            Toast.makeText(this, R.string.kjb_send_title_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        String url = ServiceGenerator.getBaseUrl();
        // Retrofit needs a base URL ending in a slash, so one is added when missing, e.g. a base
        // ending in "api" becomes "api/".
        TopicService service = new Retrofit.Builder()
                .baseUrl(url.endsWith("/") ? url : url + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build().create(TopicService.class);
        // The content is sent untrimmed and may be empty; only the title is checked.
        service.send(KjbSession.getUserId(), title, contentEditText.getText().toString())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        JsonObject body = response.body();
                        // A missing body (as for a non-2xx response), a body without state, or any
                        // state other than 0 goes to the failure branch.
                        if (body != null && body.has("state") && body.get("state").getAsInt() == 0) {
                            Toast.makeText(SendNewsActivity.this, R.string.kjb_send_done, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            // Reuses onFailure with a null throwable, so a rejected post and a
                            // network error show the same toast.
                            onFailure(call, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(SendNewsActivity.this, R.string.kjb_send_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
