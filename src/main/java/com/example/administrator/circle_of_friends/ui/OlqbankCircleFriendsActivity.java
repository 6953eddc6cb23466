/*
 * Lists the sku's circle topics by title, lets the user pick one and reply to it, and marks the
 * right bar when there are replies to the user. initViews loads page 1 and the reply count. Each
 * load method blocks on Retrofit's execute() and hands its result to the matching show method,
 * which updates the views. topics and topicAdapter are kept in step by index, so a row's position
 * is also the index of its KjbTopic. After a reply succeeds, that topic is fetched again and its
 * row is replaced in place.
 */
package com.example.administrator.circle_of_friends.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.kj.kjb.entity.KjbTopic;
import com.evdanix.kj.kjb.session.KjbSession;
import com.evdanix.kj.kjb.view.AutoCursorEdiText;
import com.evdanix.kj.kjb.view.IconTextView;
import com.example.administrator.circle_of_friends.R;
import com.example.administrator.circle_of_friends.bean.Cricle_addBg;
import com.example.administrator.circle_of_friends.bean.FriendsTopic;
import com.example.administrator.circle_of_friends.bean.ReplaysCount;
import com.example.administrator.circle_of_friends.bean.UpTopic;
import com.example.administrator.circle_of_friends.net.ApiClient;
import com.example.administrator.circle_of_friends.view.XListView;
import com.example.duia.olqbank.session.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The circle of friends: the topics of the sku, a reply written to one of them, and the right bar
 * that opens the replies to the user. Its generated subclass binds the views and runs the load
 * and send methods on a worker thread and the show methods on the main thread.
 */
public class OlqbankCircleFriendsActivity extends OlqbankCircleBaseActivity {

    /**
     * Set by setText in initViews to the screen's title "圈子".
     */
    TextView pendingFlag;
    IconTextView reportImage;
    /**
     * Shown only when a load returns no topics, and hidden again as soon as topics arrive.
     */
    ImageView nextLayout;
    RadioGroup loadingBar;
    /**
     * Acts as the send control: ReplyTextWatcher enables it only while the reply input has text.
     */
    TextView titleBarText;
    ImageView nightMode;
    ViewPager progressSeekBar;
    /**
     * The reply input: onSendClicked reads its trimmed text, and a successful send empties it.
     */
    AutoCursorEdiText reloadButton;
    /**
     * Hidden at start, shown when a row is clicked, and hidden again after a successful reply.
     */
    RelativeLayout noNetBar;
    /**
     * The topic list; its row positions index into topics.
     */
    XListView upLayout;
    /**
     * The faces panel, toggled by FaceClickListener and hidden by typing, touching the list or a
     * successful reply.
     */
    RelativeLayout navLayout;
    /**
     * Selected while the server reports at least one reply to the user.
     */
    ImageView tagText;

    /**
     * Topics in display order; index i is the topic shown in row i of topicAdapter, so the two
     * must always change together.
     */
    final List<KjbTopic> topics = new ArrayList<>();
    ArrayAdapter<String> topicAdapter;
    /** The row whose topic a reply goes to, -1 while none is chosen. */
    int replyPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_olqbank_circle_friends);
    }

    void initViews() {
        pendingFlag.setText("圈子");
        noNetBar.setVisibility(View.GONE);
        navLayout.setVisibility(View.GONE);
        // Starts disabled until ReplyTextWatcher sees non-blank text.
        titleBarText.setEnabled(false);
        // Starts with an empty list of titles; showTopics fills it.
        topicAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        upLayout.setAdapter(topicAdapter);
        upLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembers the row for onSendClicked and shows the reply bar. Nothing resets it,
                // so the row stays chosen after a reply until another row is clicked.
                replyPosition = position;
                noNetBar.setVisibility(View.VISIBLE);
            }
        });
        // The topics and the count are loaded one after the other, and each fails on its own.
        loadTopics(1);
        loadCount();
    }

    /**
     * Blocks on the network, so it must not run on the main thread. An exception, a null body and
     * a nonzero state all end in the same network-error toast.
     */
    public void loadTopics(int page) {
        FriendsTopic result = null;
        try {
            result = ApiClient.getService().getTopics(UserSession.getSkuInfo().getSkuCode(), page).execute().body();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null || result.getState() != 0) {
            showLoadResult(false);
        } else {
            showTopics(result);
        }
    }

    /**
     * Only false does anything; true leaves the screen as it is.
     */
    public void showLoadResult(boolean loaded) {
        if (!loaded) {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears both the topics and the titles first, so loading page 2 shows only page 2 rather than
     * appending to page 1.
     */
    public void showTopics(FriendsTopic result) {
        topics.clear();
        topicAdapter.clear();
        // A null and an empty result both show the empty view, and the list stays cleared.
        if (result.getResInfo() == null || result.getResInfo().isEmpty()) {
            showEmptyState();
            return;
        }
        nextLayout.setVisibility(View.GONE);
        for (KjbTopic topic : result.getResInfo()) {
            topics.add(topic);
            topicAdapter.add(topic.getTitle());
        }
    }

    public void showEmptyState() {
        nextLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Same work as initViews' loads: page 1 of topics, then the count.
     */
    public void refreshData() {
        loadTopics(1);
        loadCount();
    }

    /**
     * Failures are only logged, so the mark keeps its last state.
     */
    public void loadCount() {
        try {
            ReplaysCount count = ApiClient.getService().getReplaysCount(KjbSession.getUserId()).execute().body();
            if (count != null) {
                showReplaysCount(count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getCount is 0 for a nonzero state or a missing list, so an error answer clears the mark.
     */
    public void showReplaysCount(ReplaysCount count) {
        // The right bar's mark for unread replies.
        tagText.setSelected(count.getCount() > 0);
    }

    /**
     * Does the same as refreshData: reloads page 1 and the count.
     */
    public void loadReplies() {
        refreshData();
    }

    /**
     * topicId is sent to the server, while position names the row to refresh afterwards;
     * onSendClicked passes the id of that same row.
     */
    public void sendReply(int topicId, String content, String userName, int position) {
        Cricle_addBg result = null;
        try {
            result = ApiClient.getService().sendReply(topicId, KjbSession.getUserId(), content, userName).execute().body();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A thrown request or an empty body shows the network toast, not the reply-failed one.
        if (result == null) {
            showLoadResult(false);
            return;
        }
        showAddBgResult(result);
        // Only state 0 leads to a re-read of the topic. A null state counts as failure, here as in
        // showAddBgResult.
        if (result.getState() != null && result.getState() == 0) {
            fetchTopic(position);
        }
    }

    public void showAddBgResult(Cricle_addBg result) {
        if (result.getState() != null && result.getState() == 0) {
            Toast.makeText(this, "回复成功", Toast.LENGTH_SHORT).show();
            // On success the input is emptied and the reply bar and faces are hidden. On failure
            // the text stays, ready to be sent again.
            reloadButton.setText("");
            noNetBar.setVisibility(View.GONE);
            navLayout.setVisibility(View.GONE);
        } else {
            Toast.makeText(this, "回复失败", Toast.LENGTH_SHORT).show();
        }
    }

    public void fetchTopic(int position) {
        // Returns without a request when the row is out of range, for example after a reload
        // shrank the list.
        if (position < 0 || position >= topics.size()) {
            return;
        }
        try {
            UpTopic topic = ApiClient.getService().getTopic(topicId(position)).execute().body();
            // getTopic returns null when the server's state is nonzero, and then the row is left
            // as it was.
            if (topic != null && topic.getTopic() != null) {
                showUpTopic(topic, topic.getTopic().getTitle(), position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showUpTopic(UpTopic topic, String title, int position) {
        // The size is checked again before the row is replaced.
        if (position < topics.size()) {
            topics.set(position, topic.getTopic());
            // The row's old title string is removed and the new one inserted at the same index,
            // which keeps topicAdapter in step with topics.
            topicAdapter.remove(topicAdapter.getItem(position));
            topicAdapter.insert(title, position);
        }
    }

    /**
     * Maps a row to its topic's server id. A position outside topics throws
     * IndexOutOfBoundsException.
     */
    int topicId(int position) {
        return topics.get(position).getId();
    }

    /** The send button: a reply needs a chosen topic, some text and a signed-in user. */
    void onSendClicked() {
        String content = reloadButton.getText().toString().trim();
        // No chosen row and blank text both give the same prompt. Trimming makes whitespace-only
        // input count as empty.
        if (replyPosition < 0 || content.isEmpty()) {
            Toast.makeText(this, "请输入回复内容", Toast.LENGTH_SHORT).show();
        } else if (KjbSession.getUserId() == 0) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            // Sends the trimmed text, not the raw input.
            sendReply(topicId(replyPosition), content, UserSession.getUserName(), replyPosition);
        }
    }
}
