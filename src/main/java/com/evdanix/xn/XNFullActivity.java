/*
 * Full-screen variant of the chat screen on ChatActivity that shows the custom top bar and hides
 * the standard one. It styles that bar from the "xnsetting" shared preferences. initViews runs
 * once from onCreate: it binds the views, applies colours, images and the visibility of the finish
 * text, and then fixes the message area between the top bar and the input bar. The back key simply
 * finishes the activity.
 */
package com.evdanix.xn;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.xiaoneng.activity.ChatActivity;
import com.chat.resource.R;

public class XNFullActivity extends ChatActivity {

	// Ui
	private InputMethodLayout fullRootLayout;
	private RelativeLayout fullTopLayout;
	private RelativeLayout sdkChatTop;
	private RelativeLayout fullTopBar;
	private ListView fullChatListView;
	private TextView usernameView;
	private ImageView finishButton, overChatButton;
	private TextView finishTextView;

	private long startTime;
	private int screenHeight;
	private int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startTime = System.currentTimeMillis();
		initViews();
	}

	/**
	 * init views
	 */
	public void initViews() {
		screenHeight = ScreenUtils.getScreenHeight(this);
		screenWidth = ScreenUtils.getScreenWidth(this);

		fullRootLayout = (InputMethodLayout) findViewById(R.id.root_layout);
		sdkChatTop = (RelativeLayout) findViewById(R.id.sdk_chat_top);
		fullTopBar = (RelativeLayout) findViewById(R.id.top_bar);
		fullTopLayout = (RelativeLayout) findViewById(R.id.rl_top);
		fullChatListView = (ListView) findViewById(R.id.chatListView);

		usernameView = (TextView) findViewById(R.id.tv_chat_username);
		finishButton = (ImageView) findViewById(R.id.sdk_chat_finsh);
		overChatButton = (ImageView) findViewById(R.id.over_chat);
		finishTextView = (TextView) findViewById(R.id.sdk_chat_finsh_txt);

		// Only the custom top bar stays visible, and the layout params below anchor the content
		// under it.
		sdkChatTop.setVisibility(View.VISIBLE);
		fullTopBar.setVisibility(View.GONE);

		// Sdk SharedPreferences
		SharedPreferences sp = getSharedPreferences("xnsetting",
				MODE_PRIVATE);

		sdkChatTop.setBackgroundColor(sp.getInt("barlayoutcolor",Color.BLACK));
		usernameView.setTextColor(sp.getInt("bartitlecolor", Color.WHITE));
		sp.getInt("barbackimg", R.drawable.xn_topreturn);
		finishButton.setImageResource(sp.getInt("barbackimg",R.drawable.xn_topreturn));
		overChatButton.setImageResource(sp.getInt("baroverimg",R.drawable.over));
		finishTextView.setTextColor(sp.getInt("bartitlecolor", Color.WHITE));
		// The finish text label shows only when "bbtvisible" is stored as true.
		if (sp.getBoolean("bbtvisible", false))
			finishTextView.setVisibility(View.VISIBLE);
		else
			finishTextView.setVisibility(View.GONE);

		final RelativeLayout.LayoutParams paramsResize = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The message area is stretched to fill the space below sdk_chat_top and above rl_input.
		paramsResize.addRule(RelativeLayout.ABOVE, R.id.rl_input);
		paramsResize.addRule(RelativeLayout.BELOW, R.id.sdk_chat_top);
		applyLayoutParams(paramsResize);

		fullRootLayout.setBackgroundColor(0xfff3f3f7);
		fullChatListView.setBackgroundColor(0xfff0f0f0);

		fullChatListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> adapterView,
							View view, int postion, long id) {

						return true;
					}
				});

	}

	/**
	 * Applies the params with zero margins and then scrolls the list to its last item.
	 */
	private void applyLayoutParams(RelativeLayout.LayoutParams paramsResize) {
		paramsResize.setMargins(0, 0, 0, 0);
		fullTopLayout.setLayoutParams(paramsResize);
		scrollToBottom();
	}

	/**
	 * scroll to the bottom of the chatlistview
	 */
	private void scrollToBottom() {
		try {
			// With an empty list the count is 0, so no selection is made.
			int ct = fullChatListView.getCount();
			if (ct > 0) {
				fullChatListView.setSelection(ct - 1);
			}
		} catch (Exception e) {
			com.lidroid.xutils.util.LogUtils.e("e:" + e);
		}
	}

	/**
	 * 离开页面
	 */

	private void finishChat() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and always finishes, with no keyboard or timing checks.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishChat();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
