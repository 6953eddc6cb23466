/*
 * Shows the topics of one category as text lines. onCreate lays out the screen, binds an
 * ArrayAdapter to the shown list and requests the topics for the categoryId extra, or 0 when it is
 * absent. The answer, delivered on the main looper, replaces shown with each topic's title, with
 * the pinned label in front when top is 1, and the adapter is told to redraw. getLayoutId,
 * initView, togglePopup and resetTopFlags are public and overridable; here resetTopFlags returns
 * the list unchanged.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.kj.kjb.entity.KjbTopic;
import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The circle's topic list: the topics of one category, pinned ones marked, under a title bar. */
public class TopicListActivity extends Activity {

    /** The circle's topic list call on the app's server. */
    public interface TopicListService {
        @GET("kjb/topic/list")
        Call<ArrayList<KjbTopic>> list(@Query("categoryId") int categoryId);
    }

    public TextView upLayout;
    protected ListView topicListView;
    /**
     * The adapter's backing list: it is filled in place and never replaced, so the adapter built
     * in initView always sees the current lines.
     */
    protected final ArrayList<String> shown = new ArrayList<>();

    /**
     * Read by onCreate before initView; the layout must contain the list id, since initView sets
     * an adapter on that view.
     */
    public int getLayoutId() {
        return R.layout.kjb_activity_topic_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        // Loading starts right after initView, which has set topicListView before any answer can
        // arrive.
        loadTopics(getIntent().getIntExtra("categoryId", 0));
    }

    public void initView() {
        upLayout = (TextView) findViewById(R.id.kjb_topic_title);
        topicListView = (ListView) findViewById(R.id.kjb_topic_list);
        topicListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, shown));
    }

    /** Opens or closes the filter; the plain list has none. */
    public void togglePopup() {
    }

    /** The topics as they are shown; the plain list keeps the server's pins. */
    public ArrayList<KjbTopic> resetTopFlags(ArrayList<KjbTopic> topicList) {
        // Runs before the pinned label is chosen, so a top value changed here changes which rows
        // get the label.
        return topicList;
    }

    public void loadTopics(int categoryId) {
        String url = ServiceGenerator.getBaseUrl();
        // The same trailing-slash rule applies as for posting; the client is built again on every
        // load.
        new Retrofit.Builder()
                .baseUrl(url.endsWith("/") ? url : url + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build().create(TopicListService.class).list(categoryId)
                .enqueue(new Callback<ArrayList<KjbTopic>>() {
                    @Override
                    public void onResponse(Call<ArrayList<KjbTopic>> call, Response<ArrayList<KjbTopic>> response) {
                        // A null body, e.g. from a non-2xx response, is handled as a failure, and
                        // the old lines stay.
                        if (response.body() == null) {
                            onFailure(call, null);
                            return;
                        }
                        // Cleared before refilling, so a reload replaces rows instead of adding to
                        // them.
                        shown.clear();
                        for (KjbTopic topic : resetTopFlags(response.body())) {
                            // Only top 1 gets the pinned label; e.g. top 2 shows the bare title.
                            shown.add(topic.getTop() == 1 ? getString(R.string.kjb_topic_pinned) + topic.getTitle() : topic.getTitle());
                        }
                        ((ArrayAdapter<?>) topicListView.getAdapter()).notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<ArrayList<KjbTopic>> call, Throwable t) {
                        Toast.makeText(TopicListActivity.this, R.string.kjb_topic_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
