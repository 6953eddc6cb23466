/*
 * Message list screen for the circle feature that loads reply messages on every resume and offers
 * a clear-all action behind a confirmation dialog. Its annotations are served by the
 * OlqbankCircleMessageList_ subclass, which binds the views, wires the back and clear clicks and
 * then calls initViews. fetchState sets needsRefresh from the server state of a topic, and
 * onActivityResult turns that flag into a delayed ReplyRefreshTask. Back navigation reopens the
 * friends circle when the screen was opened from a push.
 */
package com.example.administrator.circle_of_friends.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.kj.kjb.business.BusinessContext;
import com.evdanix.kj.kjb.business.CommBusiness;
import com.evdanix.kj.kjb.entity.MyReply;
import com.example.administrator.circle_of_friends.R;
import com.example.administrator.circle_of_friends.adapter.MyReplyAdapter;
import com.example.administrator.circle_of_friends.bean.Cricle_addBg;
import com.example.administrator.circle_of_friends.net.ApiClient;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;
import java.util.Timer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class OlqbankCircleMessageList extends OlqbankCircleBaseActivity {

    @ViewById(resName = "recycler_view")
    RecyclerView recyclerView;

    @ViewById(resName = "olqbank_title")
    TextView titleView;

    @ViewById(resName = "olqbank_circle_send")
    TextView clearButton;

    @ViewById(resName = "olqbank_back")
    ImageView backButton;

    @ViewById(resName = "olqbank_right_bar")
    ImageView rightBar;

    /**
     * isPush is read from the "IS_PUSH" extra and decides whether leaving reopens the friends
     * circle.
     */
    boolean isPush;

    AlertDialog.Builder confirmDialog;

    Context context = this;

    List<MyReply> replyList;

    MyReplyAdapter replyAdapter;

    /**
     * This flag is written by fetchState on a background thread and consumed and reset in
     * onActivityResult.
     */
    boolean needsRefresh = false;

    Timer refreshTimer;

    Handler handler = new MessageListHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_olqbank_circle_message);
        isPush = getIntent().getBooleanExtra("IS_PUSH", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than once means that the list is requested again each time
        // the screen returns to the front.
        loadMessages();
    }

    @AfterViews
    void initViews() {
        rightBar.setVisibility(View.GONE);
        clearButton.setVisibility(View.VISIBLE);
        titleView.setText("消息");
        clearButton.setText("清空");
        // The dialog is only built here. It must exist before onClearClicked runs, because that
        // method shows it without a null check.
        showClearDialog();
    }

    @Click(resName = "olqbank_circle_send")
    void onClearClicked() {
        MobclickAgent.onEvent(this, "新消息列表", "清空");
        confirmDialog.show();
    }

    @Click(resName = "olqbank_back")
    void onBackClicked() {
        // When opened from a push, the user is sent to the friends circle, again flagged as a
        // push, before this screen finishes.
        if (isPush) {
            context.startActivity(new Intent(context, OlqbankCircleFriendsActivity_.class).putExtra("IS_PUSH", true));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (isPush) {
            context.startActivity(new Intent(context, OlqbankCircleFriendsActivity_.class).putExtra("IS_PUSH", true));
        }
        finish();
    }

    /**
     * 加载留言信息
     */
    void loadMessages() {
        CommBusiness commBusiness = new CommBusiness();
        // The result arrives later through the handler, and the progress indicator is shown right
        // after the request is issued.
        commBusiness.request(BusinessContext.get(), 113, 1000, 1, handler);
        showProgress();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (needsRefresh) {
            // A single Timer is created on first need and reused, and the refresh task runs 300 ms
            // later with the returned data.
            if (refreshTimer == null) {
                refreshTimer = new Timer();
            }
            refreshTimer.schedule(new ReplyRefreshTask(this, data), 300);
        }
        needsRefresh = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops any refresh task still pending once the screen is gone.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        if (replyList != null) {
            replyList.clear();
        }
    }

    @Background
    public void fetchState(int topicId) {
        Cricle_addBg circle = null;
        try {
            // On IOException, or with a null body, circle stays null and needsRefresh is left
            // unchanged. Only a state of 0 sets the flag.
            circle = ApiClient.getService().getTopicState(topicId).execute().body();
        } catch (IOException io) {
            io.printStackTrace();
        }
        if (circle != null && circle.getState().intValue() == 0)
            needsRefresh = true;
    }

    public void showClearDialog() {
        confirmDialog = new AlertDialog.Builder(this);
        confirmDialog.setTitle("是否清空所有新消息提示？\n清空后将无法恢复！");
        confirmDialog.setPositiveButton("确定", new ClearConfirmListener(this));
        confirmDialog.setNegativeButton("取消", null);
    }
}
