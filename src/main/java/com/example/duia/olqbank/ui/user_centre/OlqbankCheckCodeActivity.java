/*
 * Runs the second step of the forgot-password flow. The user types the verification code sent to
 * the email address passed in the launching intent, may request a new code, and submits it to the
 * server. onCreate reads the email, binds the views and starts a one-second repeating
 * CountdownTask straight away. An accepted resend click restarts that task. Replies go to
 * SendCodeCallback and CheckCodeCallback, which both receive this activity. The Timer is cancelled
 * in onDestroy.
 */
package com.example.duia.olqbank.ui.user_centre;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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

import java.util.Timer;

import org.androidannotations.annotations.EActivity;

/**
 * 输入验证码Activity（点击忘记密码下一步跳转的活动）
 */
@EActivity
public class OlqbankCheckCodeActivity extends BaseActivity implements
        View.OnClickListener {

    OlqbankCheckCodeActivity context;
    // 标题栏控件
    private TextView titleText;
    private ImageView rightBarImage;
    private LinearLayout titleBar;
    // 布局控件
    Button resendButton; // 发送验证码
    private Button okButton; // 确认按钮
    private String email; // 邮箱
    ClearEditText codeInput; // 验证码
    // 变量
    Timer countdownTimer = null; // 计时器
    /**
     * Seconds value for the resend countdown; it is set back to 60 each time a resend request is
     * actually queued.
     */
    int countdownSeconds = 60;
    // 上次点击发送的时间，用于防止快速重复点击
    private long lastClickTime = 0l;
    Handler handler = new MessageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_olqbank_check_code);

        context = this;

        readIntentExtras(); // 读取Intent传递的数据

        bindViews(); // 实例化页面布局控件

        initTitleBar(); // 初始化标题栏

        setListeners(); // 设置事件监听
    }

    // 读取Intent传递的数据
    private void readIntentExtras() {
        // Null when the extra is absent; the value is passed unchanged to both the resend request
        // and the code check.
        email = getIntent().getStringExtra("forget_pwd_email");
    }

    // 实例化页面布局控件
    private void bindViews() {
        titleText = (TextView) findViewById(R.id.olqbank_answer_bar_title);
        rightBarImage = (ImageView) findViewById(R.id.olqbank_answer_right_bar);
        titleBar = (LinearLayout) findViewById(R.id.title_bar_qb);

        resendButton = (Button) findViewById(R.id.send_newone);
        okButton = (Button) findViewById(R.id.ok);
        codeInput = (ClearEditText) findViewById(R.id.checkCode);
    }

    // 初始化标题栏
    private void initTitleBar() {
        titleText.setText("发送验证码");
        rightBarImage.setVisibility(View.GONE);
    }

    // 设置事件监听
    private void setListeners() {
        titleBar.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        startCountdown(); // 自动开始倒计时
    }

    // 开始倒计时
    private void startCountdown() {
        // Cancelling the old Timer first keeps a single CountdownTask running; without this, each
        // resend would add another timer ticking every second.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        countdownTimer = new Timer();
        // The first run comes after 1000 ms and then every 1000 ms, on the Timer's own background
        // thread rather than the UI thread.
        countdownTimer.schedule(new CountdownTask(this), 1000, 1000);
    }

    // OnClick事件监听
    @Override
    public void onClick(View v) {
        final int id = v.getId();

        if (id == R.id.title_bar_qb) {
            finish();
        } else if (id == R.id.send_newone) {                                        //单击发送新验证码的监听事件
            // Clicks within 4000 ms of the last accepted one are only logged. For example, if the
            // last click was accepted at t=10000, a click at t=12500 gives 2500 and is ignored,
            // while a click at t=14000 gives 4000 and goes through.
            long currentTime = System.currentTimeMillis();                          //如果连续点击时间短于4秒，则不发送网络请求
            if((currentTime - lastClickTime)<4000){
                Log.i("dev+button----1111", "" + (currentTime-lastClickTime));
            }
            else {
                Log.i("dev+button---222", "" + (currentTime-lastClickTime));
                // The time is recorded before the network check, so an offline click still starts
                // a fresh 4-second lockout.
                lastClickTime=currentTime;
                if (!CommonUtils.isNetworkAvailable(context)) {
                    showToast(getResources().getString(
                            R.string.qbank_no_net));
                    return;
                }
                requestCheckCode(email); // 请求重新获取验证码

                // This reset runs only after the request is queued; an offline click has already
                // returned and leaves the running countdown as it was.
                countdownSeconds = 60; // 重新开始计数
                startCountdown();
            }

        } else if (id == R.id.ok) {
            if (!CommonUtils.isNetworkAvailable(context)) {
                showToast(getResources().getString(
                        R.string.qbank_no_net));
                return;
            }
            // Only an empty field is rejected here; the text is not trimmed, so a code of spaces
            // is sent as typed.
            if (TextUtils.isEmpty(codeInput.getText().toString())) {
                showToast("验证码不能为空！");
            } else {
                CommonUtils.hideSoftInput(context);
                showProgressDialog(); // 显示进度条对话框
                submitCheckCode(codeInput.getText().toString(), email);
            }
        }
    }

    // 请求重发验证码
    public void requestCheckCode(String email) {
        // The call is queued asynchronously and its result is delivered to SendCodeCallback, which
        // holds a reference to this activity.
        ApiClient.getService().sendCheckCode(email).enqueue(new SendCodeCallback(this));
    }

    // 提交验证码
    public void submitCheckCode(String code, String email) {
        // CheckCodeCallback is given the email as well as the activity.
        ApiClient.getService().checkCode(code, email, 1).enqueue(new CheckCodeCallback(this, email));
    }

    @Override
    protected void onDestroy() {
        // Cancelling and clearing the Timer before super.onDestroy stops further CountdownTask
        // runs once the screen is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }


}
