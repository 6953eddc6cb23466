/*
 * Lets the signed-in user edit nickname, email and password, starting from the first Users row in
 * the local user database. On save the form is checked in order: network, nickname, email format,
 * then password length and blankness. An unchanged form just closes. Otherwise the old values,
 * re-read from the database, go to the server through ApiClient together with the new ones, and
 * UpdateInfoCallback handles the reply. A quit button opens a full-screen confirmation popup,
 * which onDestroy dismisses. OlabankEditInfoActivity_ extends this class through the @EActivity
 * annotation.
 */
package com.example.duia.olqbank.ui.user_centre;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.api.ApiClient;
import com.example.duia.olqbank.application.SoftApplication;
import com.example.duia.olqbank.bean.Users;
import com.example.duia.olqbank.db.UserInfo_DB;
import com.example.duia.olqbank.ui.BaseActivity;
import com.example.duia.olqbank.utils.CommonUtils;
import com.example.duia.olqbank.view.ClearEditText;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import org.androidannotations.annotations.EActivity;

@EActivity
public class OlabankEditInfoActivity extends BaseActivity implements OnClickListener {
	OlabankEditInfoActivity self;
	private ClearEditText usernameEdit, passwordEdit;
	private EditText emailEdit;
	private Button quitButton;
	private Users user;
	private TextView titleView, rightBarText;
	private LinearLayout titleBar;
	private RelativeLayout rootLayout;
	private ImageView rightBarIcon;
	/**
	 * Held so that onDestroy can dismiss a popup still on screen instead of leaving its window
	 * attached to a destroyed activity.
	 */
	PopupWindow quitPopup = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_olabank_edit_info);
		self = this;
		initViews();
		loadUserInfo();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		if (quitPopup != null && quitPopup.isShowing()) {
			quitPopup.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		usernameEdit = (ClearEditText) findViewById(R.id.username);
		emailEdit = (EditText) findViewById(R.id.email);
		passwordEdit = (ClearEditText) findViewById(R.id.passwd);
		quitButton = (Button) findViewById(R.id.quit_bt);
		rootLayout = (RelativeLayout) findViewById(R.id.rl_all);
		titleView = (TextView) findViewById(R.id.olqbank_answer_bar_title);
		rightBarText = (TextView) findViewById(R.id.tv_right_bar);
		rightBarIcon = (ImageView) findViewById(R.id.olqbank_answer_right_bar);
		titleBar = (LinearLayout) findViewById(R.id.title_bar_qb);
	}

	/**
	 * 载入用户信息
	 */

	@SuppressWarnings("deprecation")
	private void loadUserInfo() {
		titleView.setText("编辑信息");
		rightBarIcon.setVisibility(View.GONE);
		rightBarText.setVisibility(View.VISIBLE);
		rightBarText.setText("确定");
		try {
			// On DbException the stack trace is printed and the fields keep whatever they held
			// before.
			user = UserInfo_DB.getDB(self).findFirst(Selector.from(Users.class));
			usernameEdit.setText(user.getUsername());
			emailEdit.setText(user.getEmail());
			// A stored email without @ is treated as not an email: the field is emptied and
			// disabled, so its text is empty on save.
			if (user.getEmail().contains("@")) {
				emailEdit.setText(user.getEmail());
				emailEdit.setHint("邮箱");
			} else {
				emailEdit.setText("");
				emailEdit.setEnabled(false);
				emailEdit.setHint("手机号码不可修改");
			}

			passwordEdit.setText(user.getPassword());
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绑定监听事件
	 */
	private void bindListeners() {
		quitButton.setOnClickListener(this);
		titleBar.setOnClickListener(this);
		rightBarText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.quit_bt) {
			showQuitDialog();
		} else if (id == R.id.title_bar_qb) {
			// A tap on the title bar acts as back; the right bar text 确定 saves.
			self.finish();
		} else if (id == R.id.tv_right_bar) {
			saveUserInfo();
		}
	}

	/**
	 * 退出登录的对话框
	 */
	private void showQuitDialog() {
		View view = LayoutInflater.from(self).inflate(R.layout.dialog_quit, null);
		TextView confirmText = (TextView) view.findViewById(R.id.pop_confirm_tv);
		TextView cancelText = (TextView) view.findViewById(R.id.pop_concel_tv);

		// The popup matches the parent size and sits at the window origin, so it covers the
		// screen; the confirm and cancel listeners both receive this activity.
		quitPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		quitPopup.showAtLocation(rootLayout, Gravity.NO_GRAVITY, 0, 0);
		confirmText.setOnClickListener(new ConfirmQuitListener(this));
		cancelText.setOnClickListener(new CancelQuitListener(this));
	}

	/**
	 * 保存用户信息
	 */
	private void saveUserInfo() {

		if (!CommonUtils.isNetworkConnected(self)) {
			showToast(getResources().getString(R.string.qbank_no_net));// 检测网络情况
		} else {
			String username = usernameEdit.getText().toString();
			String email = emailEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			if(username.equals("")){
				showToast("昵称不能为空");
				return;
			}
			// Passes when the email is empty or valid; only a non-empty invalid value is rejected.
			if (!(TextUtils.isEmpty(email) || CommonUtils.isValidEmail(email))) {
				showToast("邮箱格式不正确");
				return;
			}
			// Length is checked before trimming, so six spaces pass here and are then caught by
			// the blank check below, which also clears the field.
			if (password.length() < 6) {
				showToast("请输入6位以上密码");
				return;
			}
			if (password.trim().equals("") || password.trim() == null) {
				showToast("密码不能为空格");
				passwordEdit.setText(null);
				return;
			}
			String oldUsername = user.getUsername();
			String oldPassword = user.getPassword();
			String oldEmail = user.getEmail();
			// The no-change test mirrors how loadUserInfo filled the email field: empty for an
			// account without @, the old email otherwise. A match closes the screen without
			// sending a request.
			if (!oldEmail.contains("@")) {
				if (username.equals(oldUsername) && password.equals(oldPassword) && email.equals("")) {
					self.finish();
					return;
				}
			} else {
				if (username.equals(oldUsername) && password.equals(oldPassword) && email.equals(oldEmail)) {
					self.finish();
					return;
				}
			}
			// The progress dialog stays up while the request runs.
			showProgressDialog();// 开启进度条
			CommonUtils.hideKeyboard(self);

			updateUserInfo(email, password, username);
		}
	}

	/**
	 * 更新用户信息
	 *
	 * 上传时,需要上传旧的信息
	 */
	public void updateUserInfo(String email, String password, String username) {

		 // Re-reads the stored user through the application instance rather than using the field,
		 // so the old values sent are whatever the database holds now.
		 Users user = null;
		try {
			user = UserInfo_DB.getDB(SoftApplication.instance).findFirst(Selector.from(Users.class));
		} catch (DbException e) {
			e.printStackTrace();
		}
		String oldPassword = user.getPassword()	;
		String oldUsername = user.getUsername();
		String userId = String.valueOf(user.getId());
		String oldEmail = user.getEmail();
		// Sends the user ID and the old email, password and nickname along with the new values;
		// UpdateInfoCallback receives this activity and the new values.
		ApiClient.getService().updateUserInfo(userId, oldEmail, oldPassword, oldUsername, email,password, username)
				.enqueue(new UpdateInfoCallback(self, username, password, email));

	}
}
