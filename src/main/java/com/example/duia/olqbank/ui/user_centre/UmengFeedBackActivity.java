/*
 * Feedback screen that shows a Umeng feedback conversation in a list, lets the user post a reply
 * and runs refresh work on swipe. onCreate must call initViews before setupRefresh, because
 * setupRefresh binds the refresh layout and list that initViews looks up. setupRefresh also
 * creates the conversation that onClick later writes to. Sending trims the text, checks that it is
 * non-empty and that the network is up, hides the keyboard, clears the box, adds the reply, syncs
 * and scrolls to the bottom. Bitmaps come from the launcher icon and, for a logged-in user, from a
 * photo file named by user id.
 */
package com.example.duia.olqbank.ui.user_centre;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.bean.Users;
import com.example.duia.olqbank.handler.RefreshHandler;
import com.example.duia.olqbank.db.UserInfo_DB;
import com.example.duia.olqbank.utils.CommonUtils;
import com.example.duia.olqbank.utils.ImageLoader;
import com.example.duia.olqbank.utils.PreferenceUtil2;
import com.example.duia.olqbank.utils.ThemeManager;
import com.example.duia.olqbank.ui.BaseActivity;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;

/**
 * 友盟意见反馈
 * */
public class UmengFeedBackActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

	UmengFeedBackActivity self;
	private TextView titleView;
	private ImageView rightBarImage;
	private LinearLayout titleBar;

	Conversation conversation;
	private FeedbackAgent feedbackAgent;
	BaseAdapter adapter;
	SwipeRefreshLayout refreshLayout;
	ListView feedbackList;
	private EditText contentInput;
	private LinearLayout sendButton;
	
	Bitmap launcherBitmap, userAvatar;
	private int userId;
	boolean loggedIn;
	int mode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_umeng_feed_back);
		self = this;
		// Sets the Umeng_Response preference to false each time this screen is created.
		PreferenceUtil2.putBoolean(self, "Umeng_Response", false);
		// The theme mode is read once here; this class does not change it again.
		mode = new ThemeManager(self).getThemeMode();
		initViews();
		initTitleBar();
		setupRefresh();
		loadUserAvatar();
		setupListeners();
	}

	private void loadUserAvatar() {
		launcherBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_launcher);

		try {
			loggedIn = PreferenceUtil2.getBoolean(self, "is_login", false);
			if (loggedIn) {

				Users users = UserInfo_DB.getDB(self).findFirst(
						Selector.from(Users.class));
				// If no user row exists, userId stays 0 and userAvatar stays null even though
				// loggedIn is true.
				if(users!=null){
				LogUtils.e("用户信息：" + users.toString());
				userId = users.getId();
				userAvatar = ImageLoader
						.loadBitmap("file://" + Environment
								.getExternalStorageDirectory()
								+ "/TIKU/picImages/photo" + userId + ".jpg");
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	private void setupRefresh() {
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		// 友盟FeedBack部分
		feedbackAgent = new FeedbackAgent(this);
		conversation = feedbackAgent.getDefaultConversation();
		adapter = new ReplyAdapter(this);
		feedbackList.setAdapter(adapter);
		// Selecting the position equal to the reply count moves the list to its end before
		// syncing, so the latest reply is in view.
		feedbackList.setSelection(conversation.getReplyList().size());

		syncConversation();
	}

	final void syncConversation() {
		// Used both at start-up and after each sent reply; ConversationSyncCallback receives this
		// activity to act on the result.
		conversation.sync(new ConversationSyncCallback(this));
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.olqbank_answer_bar_title);
		rightBarImage = (ImageView) findViewById(R.id.olqbank_answer_right_bar);
		titleBar = (LinearLayout) findViewById(R.id.title_bar_qb);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
		feedbackList = (ListView) findViewById(R.id.feedbacklistview);
		contentInput = (EditText) findViewById(R.id.umeng_fb_send_content);
		sendButton = (LinearLayout) findViewById(R.id.fd_send);
	}

	private void initTitleBar() {
		titleView.setText("意见反馈");
		rightBarImage.setVisibility(View.GONE);
	}

	private void setupListeners() {
		titleBar.setOnClickListener(this);
		sendButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.title_bar_qb) {
			finish();
		} else if (id == R.id.fd_send) {
			// Trimming means input made only of whitespace counts as empty and is rejected.
			String content = contentInput.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				Toast.makeText(this, R.string.reply_no_empty, Toast.LENGTH_SHORT)
						.show();
				return;
			} else if (!CommonUtils.isNetworkAvailable(self)) {
				Toast.makeText(this, R.string.qbank_no_net, Toast.LENGTH_SHORT).show();
				return;
			}
			// 隐藏键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// hideSoftInputFromWindow hides the keyboard only if it is shown.
			imm.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
			contentInput.setText(null);

			// The reply is added to the local conversation first, so the sync that follows
			// includes it.
			conversation.addUserReply(content);
			syncConversation();
			scrollToBottom();
		}
	}

	final void scrollToBottom() {
		// Posting to the list's queue makes the scroll run later instead of during this click
		// handler, after work already queued on it.
		feedbackList.post(new ScrollToBottomTask(this));
	}

	@Override
	public void onRefresh() {
		// The refresh work runs through RefreshTask after a one-second delay.
		new RefreshHandler().postDelayed(new RefreshTask(this), 1000);
	}

}
