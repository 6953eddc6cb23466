/*
 * Runs the first step of the forgot-password flow: it checks the typed email and asks the server
 * to send a verification code to it. The next-button handler checks, in order, for empty input,
 * network availability and email format. Only when all three pass does it hide the keyboard, show
 * the progress dialog and queue the request.
 */
package com.example.duia.olqbank.ui.user_centre;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.api.ApiClient;
import com.example.duia.olqbank.utils.CommonUtils;
import com.example.duia.olqbank.ui.BaseActivity;
import com.example.duia.olqbank.view.EmailAutoCompleteTextView;

import org.androidannotations.annotations.EActivity;

/**
 * 输入邮箱界面（忘记密码的第一步）
 */
@EActivity
public class OlqbankEmailActivity extends BaseActivity implements
        View.OnClickListener {

    OlqbankEmailActivity context;
    // 标题栏控件
    private TextView titleText;
    private ImageView rightBarImage;
    private LinearLayout titleBar;
    // 布局控件
    EmailAutoCompleteTextView emailInput; // 邮箱输入框（带自动提示）
    private Button nextButton; // 下一步

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_olqbank_email);

        context = this;

        bindViews(); // 实例化页面布局控件

        initTitleBar(); // 初始化标题栏

        setListeners(); // 设置事件监听
    }

    // 实例化页面布局控件
    private void bindViews() {
        titleText = (TextView) findViewById(R.id.olqbank_answer_bar_title);
        rightBarImage = (ImageView) findViewById(R.id.olqbank_answer_right_bar);
        titleBar = (LinearLayout) findViewById(R.id.title_bar_qb);

        nextButton = (Button) findViewById(R.id.forget_passwd_next);
        emailInput = (EmailAutoCompleteTextView) findViewById(R.id.email);
    }

    // 初始化标题栏
    private void initTitleBar() {
        titleText.setText("忘记密码");
        rightBarImage.setVisibility(View.GONE);
    }

    // 设置事件监听
    private void setListeners() {
        titleBar.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        if (id == R.id.title_bar_qb) {
            finish();
        } else if (id == R.id.forget_passwd_next) {
            // The input is trimmed, so a field holding only spaces counts as empty.
            String email = emailInput.getText().toString().trim();
            if (TextUtils.isEmpty(email)) {
                showToast("邮箱不能为空");
            } else {
                // The network is checked before the format, so while offline a malformed address
                // reports no network rather than a bad format.
                if (!CommonUtils.isNetworkAvailable(context)) {
                    showToast(getResources().getString(
                            R.string.qbank_no_net));
                    return;
                }
                if (CommonUtils.isEmail(email)) {
                    CommonUtils.hideSoftInput(context);
                    // The progress dialog is shown only on the path that actually sends the
                    // request.
                    showProgressDialog(); // 显示进度条对话框

                    requestResetEmail(email);
                } else {
                    showToast("邮箱格式不正确");
                }

            }

        }
    }

    public void requestResetEmail(String email) {
        // This is the same sendCheckCode call the code-entry screen uses to resend; the reply goes
        // to ResetEmailCallback, which holds this activity.
        ApiClient.getService().sendCheckCode(email).enqueue(new ResetEmailCallback(this));
    }

}
