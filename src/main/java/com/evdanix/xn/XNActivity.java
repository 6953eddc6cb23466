/*
 * Chat screen built on ChatActivity that reshapes the message area when the soft keyboard opens or
 * closes, and decides how the back key and the top bar leave the chat. A KeyboardStateListener
 * receives the activity and one shared LayoutParams object, and reaches the private open and close
 * handlers through the static access methods. Each handler records the keyboard state in
 * KeyboardSettings, and exitChat later reads that state to choose between hiding the keyboard,
 * showing a wait message or finishing.
 */
package com.evdanix.xn;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.xiaoneng.activity.ChatActivity;
import com.chat.resource.R;

public class XNActivity extends ChatActivity {
	private RelativeLayout topBar;
	RelativeLayout topLayout;
	private ListView chatListView;
	private InputMethodLayout inputMethodLayout;
	private EditText sendEditText;
	private FrameLayout leaveFrame;
	/**
	 * startTime is set in onCreate and compared against in exitChat to hold the user on the
	 * waiting screen for its first five seconds.
	 */
	private long startTime, endTime;
	int screenHeight;
	int screenWidth;

	/**
	 * These static methods let code outside the class, such as the keyboard listener, run the
	 * private keyboard handlers.
	 */
	static void access$4100(XNActivity activity, RelativeLayout.LayoutParams params) {
		activity.onKeyboardClose(params);
	}

	static void access$5500(XNActivity activity, RelativeLayout.LayoutParams params) {
		activity.onKeyboardOpen(params);
	}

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
		// 获取聊天窗口布局
		topBar = (RelativeLayout) findViewById(R.id.top_bar);
		topLayout = (RelativeLayout) findViewById(R.id.rl_top);
		// 获取等待窗口布局
		leaveFrame = (FrameLayout) findViewById(R.id.leave_sf);
		chatListView = (ListView) findViewById(R.id.chatListView);
		// 获取发送消息输入框
		sendEditText = (EditText) findViewById(R.id.et_sendmessage);
		ScreenUtils.initEditText(sendEditText);

		// This one object is mutated and reapplied on every keyboard change, so its ABOVE rule,
		// which keeps the content above the input bar, persists across calls.
		final RelativeLayout.LayoutParams paramsResize = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		paramsResize.addRule(RelativeLayout.ABOVE,R.id.rl_input);

		inputMethodLayout = (InputMethodLayout) findViewById(R.id.root_layout);
		// 键盘事件监听

		inputMethodLayout
				.setOnkeyboarddStateListener(new KeyboardStateListener(this,
						paramsResize));

		inputMethodLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
			}
		});
	
		topBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitChat();
			}
		});
		
		// Returning true consumes every long press, so nothing further reacts to it.
		chatListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView,
					View view, int postion, long id) {
					return true;
			}
		});
	}

	/**
	 * 键盘弹起事件处理
	 * 
	 * @param paramsResize
	 *            布局参数
	 */
	private void onKeyboardOpen(RelativeLayout.LayoutParams paramsResize) {
		KeyboardSettings.putString(this, "open_keybroad", "open");
		paramsResize.setMargins(0, 0, 0, 0);

		topLayout.setLayoutParams(paramsResize);
		// The scroll is posted so that it runs after the new layout params have been laid out.
		chatListView.post(new Runnable() {
			@Override
			public void run() {
				scrollToBottom();
			}
		});
	}

	/**
	 * 键盘关闭
	 * 
	 * @param paramsResize
	 *            布局参数
	 */
	private void onKeyboardClose(RelativeLayout.LayoutParams paramsResize) {
		KeyboardSettings.putString(this, "open_keybroad", "close");
		// With the keyboard closed, the content area is pushed down by 280dp converted to pixels.
		paramsResize.setMargins(0, ScreenUtils.dip2px(this, 280f), 0, 0);

		topLayout.setLayoutParams(paramsResize);
		chatListView.post(new Runnable() {
			@Override
			public void run() {
				scrollToBottom();
			}
		});
	}

	/**
	 * scroll to the bottom of the chatlistview
	 */
	final void scrollToBottom() {
		try {
			int ct = chatListView.getCount();
			if (ct > 0) {
				chatListView.setSelection(ct - 1);
			}
		} catch (Exception e) {
			com.lidroid.xutils.util.LogUtils.e("e:" + e);
		}
	}

	public void exitChat() {

		// The default "close" means that, with no recorded state, back never just hides the
		// keyboard. For example, back at 3000 ms after onCreate with the wait frame visible shows
		// the toast, and at 6000 ms it finishes.
		if ("open".equals(KeyboardSettings.getString(this, "open_keybroad", "close"))) {
			ScreenUtils.hideSoftInput(this);
		} else {
			if (leaveFrame.getVisibility() == View.VISIBLE) {
				endTime = System.currentTimeMillis();
				if (endTime - startTime < (5 * 1000)) {
					Toast.makeText(XNActivity.this, "正在连接，请稍等...",
							Toast.LENGTH_SHORT).show();

				} else {
					finish();
					overridePendingTransition(R.anim.push_buttom_in,
							R.anim.push_buttom_out);
				}

			} else {
				finish();
				overridePendingTransition(R.anim.push_buttom_in,
						R.anim.push_buttom_out);

			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so that the activity leaves only through the exitChat rules.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitChat();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
