/*
 * Runs the login screen: it collects email and password, sends them to the login endpoint, and
 * links to registration and the forgot-password flow. The activity registers with the default
 * EventBus in onCreate and unregisters in onDestroy. While registered, any Boolean event closes it
 * on the main thread. The login reply goes to LoginCallback, which also receives the password.
 */
package com.example.duia.olqbank.ui.user_centre;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.api.ApiClient;
import com.example.duia.olqbank.utils.CommonUtils;
import com.example.duia.olqbank.utils.IntentUtils;
import com.example.duia.olqbank.ui.BaseActivity;
import com.example.duia.olqbank.view.ClearEditText;
import com.example.duia.olqbank.view.EmailAutoCompleteTextView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.EActivity;

/**
 * 用户登录Activity
 */
@EActivity
public class OlqbankLoginActivity extends BaseActivity implements
        View.OnClickListener {

    OlqbankLoginActivity context;
    // 标题栏控件
    private TextView titleText;
    private TextView forgetPasswordLink; // 右侧忘记密码
    private ImageView rightBarImage;
    private LinearLayout titleBar;
    // 页面布局控件
    private EmailAutoCompleteTextView emailInput; // 输入邮箱（带提示框）
    private ClearEditText passwordInput; // 输入密码
    private Button loginButton; // 登录按钮
    private Button registerButton; // 注册按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_olqbank_login);

        // This registration is paired with the unregister in onDestroy; without that, the default
        // bus would keep a reference to the destroyed activity.
        EventBus.getDefault().register(this);

        context = this;

        bindViews(); // 实例化页面布局控件

        initTitleBar(); // 初始化标题栏

        setListeners(); // 设置事件监听
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus finds this method by name and parameter type; the Boolean value is ignored, so both
     * true and false close the screen.
     */
    public void onEventMainThread(Boolean message) {
        finish();
    }

    // 实例化页面布局控件
    private void bindViews() {
        emailInput = (EmailAutoCompleteTextView) findViewById(R.id.email);
        passwordInput = (ClearEditText) findViewById(R.id.passwd);
        loginButton = (Button) findViewById(R.id.login_bt);
        registerButton = (Button) findViewById(R.id.go_regist);

        titleText = (TextView) findViewById(R.id.olqbank_answer_bar_title);
        forgetPasswordLink = (TextView) findViewById(R.id.tv_right_bar);
        rightBarImage = (ImageView) findViewById(R.id.olqbank_answer_right_bar);
        titleBar = (LinearLayout) findViewById(R.id.title_bar_qb);
    }

    // 初始化标题栏
    private void initTitleBar() {
        // ShareSDK is set up here, once per creation of this screen, as part of the title-bar
        // setup.
        ShareSDK.initSDK(this);
        forgetPasswordLink.setVisibility(View.VISIBLE);

        titleText.setText("登录");
        forgetPasswordLink.setText("忘记密码");
        rightBarImage.setVisibility(View.GONE);
    }

    // 设置事件监听
    private void setListeners() {
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        forgetPasswordLink.setOnClickListener(this);
        titleBar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        if (id == R.id.login_bt) {
            // The network is checked before the fields, so while offline an empty form reports no
            // network.
            if (!CommonUtils.isNetworkAvailable(context)) {
                showToast(getResources().getString(R.string.qbank_no_net));
                return;
            }
            String email = emailInput.getText().toString().trim();  //邮箱
            // The password is trimmed like the email, so leading and trailing spaces are dropped
            // before sending. Both values must be non-empty after trimming, and either one missing
            // shows the same message.
            String password = passwordInput.getText().toString().trim();  //密码
            if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
                CommonUtils.hideSoftInput(this);
                showProgressDialog();
                login(email,password);
            } else {
                showToast("账号或密码不能为空");
            }
        } else if (id == R.id.go_regist) {                                                  //注册按钮
            // Registration and forgot-password open the underscore-suffixed subclasses, whose
            // onCreate adds the view-notifier handling.
            IntentUtils.startActivity(context,
                    QlqbankRegistActivity_.class);
        } else if (id == R.id.tv_right_bar) {                                               //忘记密码
            MobclickAgent.onEvent(context, "登录", "忘记密码");
            IntentUtils.startActivity(context,
                    OlqbankEmailActivity_.class);
        } else if (id == R.id.title_bar_qb) {
            finish();
        }
    }

    public void login(String email, String password){
        // The password goes to LoginCallback as well as into the request; the email goes only into
        // the request.
        ApiClient.getService().login(email, password).enqueue(new LoginCallback(this, password));
    }
}
