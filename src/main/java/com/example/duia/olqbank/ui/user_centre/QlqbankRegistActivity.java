/*
 * Registration screen that checks a nickname, email and password on the device, then submits them
 * through the API service with a fixed sku id. It disables the register button once the request is
 * queued. onCreate must set the content view before initViews, since the later setup steps use the
 * views it looks up. Clicks on both the register button and the title bar go to the single
 * onClick, which branches on view id; the title bar closes the screen.
 */
package com.example.duia.olqbank.ui.user_centre;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.api.ApiClient;
import com.example.duia.olqbank.utils.CommonUtils;
import com.example.duia.olqbank.ui.BaseActivity;
import com.example.duia.olqbank.view.ClearEditText;
import com.example.duia.olqbank.view.EmailAutoCompleteTextView;

import org.androidannotations.annotations.EActivity;

@EActivity
public class QlqbankRegistActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Keeps a reference to this activity for calls that need a context, such as the network check;
	 * it is assigned in onCreate before any listener is installed.
	 */
	QlqbankRegistActivity self;
	private TextView titleView;
	private ImageView rightBarImage;
	private LinearLayout titleBar;
	private ClearEditText usernameInput;
	EmailAutoCompleteTextView emailInput;
	ClearEditText passwordInput;
	Button registButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qlqbank_regist);
		self = this;
		initViews();
		initTitleBar();
		setupListeners();
	}

	private void initViews() {
		usernameInput = (ClearEditText) findViewById(R.id.username);
		emailInput = (EmailAutoCompleteTextView) findViewById(R.id.email);
		passwordInput = (ClearEditText) findViewById(R.id.passwd);
		registButton = (Button) findViewById(R.id.regist_bt);

		titleView = (TextView) findViewById(R.id.olqbank_answer_bar_title);
		rightBarImage = (ImageView) findViewById(R.id.olqbank_answer_right_bar);
		titleBar = (LinearLayout) findViewById(R.id.title_bar_qb);

	}

	private void initTitleBar() {
		titleView.setText("注册");
		rightBarImage.setVisibility(View.GONE);
	}

	private void setupListeners() {
		registButton.setOnClickListener(this);
		titleBar.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.regist_bt) {
			// The network is checked first, so with no connection no field is checked and nothing
			// is sent.
			if (!CommonUtils.isNetworkAvailable(self)) {
				showToast(getResources().getString(R.string.qbank_no_net));
			} else {
				String username = usernameInput.getText().toString();
				String email = emailInput.getText().toString();
				String password = passwordInput.getText().toString();
				// Checks run in a fixed order and only the first failure is shown; for example, an
				// empty nickname together with a bad email reports only the missing nickname.
				// Nothing is trimmed, so a nickname of spaces is not treated as empty here.
				if (username.equals("")) {
					showToast("请输入昵称");
				}else if (CommonUtils.containsSpecialChars(username)) {
						showToast("昵称包含特殊字符");
				} else if (email.equals("")) {
					showToast("请输入注册邮箱");
				} else if (!CommonUtils
						.isValidEmail(email)) {
					showToast("邮箱格式不正确");
				} else if (password.equals("")) {
					showToast("请输入密码");
				} else if (password.length() < 6) {
					showToast("请输入6位以上密码");
				} else {
					showProgressDialog();
					register(username, email, password, "168");
					// Disabling the button after queueing stops repeated taps from sending a
					// second registration; nothing in this class makes it clickable again.
					registButton.setClickable(false);
				}
			}
		} else if (id == R.id.title_bar_qb) {
			finish();
		}
	}

	public void register(String name, String email, String password, String skuId) {

		// The call is queued, and its outcome goes to RegistCallback together with this activity,
		// the email and the name.
		ApiClient.getService().register(name, email, password, skuId).enqueue(new RegistCallback(this,email,name));
	}

	public void sendRequest(String username, String email) {

		// Sends a separate request for the given username and email; VerifyCodeCallback receives
		// this activity and the email to handle the reply.
		ApiClient.getService().sendRequest(username,email).enqueue(new VerifyCodeCallback(this,email));

}}
