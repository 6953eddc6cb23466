/*
 * Screen that starts cancelling the account. Clicks come to onClick through ClickHelper: one sends
 * a code to the phone from the intent, one goes on with the typed code, one starts a face check.
 * Both ways first ask the presenter whether a cancellation is under review, and on going on hand a
 * bundle to FaceCheckResultActivity and close this screen; the face check first fetches a BizToken
 * and waits for the liveness SDK's result through a static listener.
 */
package duia.duiaapp.login.ui.logout;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.frame.AccountManager;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ServiceUrlHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.StringUtils2;
import com.megvii.lv5.sdk.config.DetectConfig;
import com.megvii.lv5.sdk.detect.guide.GrantActivity;

import java.util.HashMap;

import duia.duiaapp.login.R;
import duia.duiaapp.login.api.UserApi;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.login.core.model.BizToken;
import duia.duiaapp.login.core.model.DelUserModeEntity;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.facecheck.FaceCheckResultActivity;
import duia.duiaapp.login.ui.logout.mvp.LogoutCallback;
import duia.duiaapp.login.ui.logout.mvp.LogoutPresenter;
import duia.duiaapp.login.ui.logout.mvp.LogoutView;
import duia.duiaapp.login.ui.userlogin.register.model.RegisterResult;
import internal.liveness.sdk.core.result.listener.Session;

/**
 * Cancelling the account: unless a cancellation is already under review, the user proves it is
 * theirs by the code sent to the phone on record (type -8) or by a face check (type -7, the
 * liveness consent page with the BizToken of the server), and FaceCheckResultActivity confirms
 * and asks for the removal.
 */
public class LogoutActivity extends DActivity implements LogoutView {
    /** The kind of code: one for cancelling the account. */
    private static final int VERIFY_CODE_TYPE = 3;

    private LogoutPresenter presenter;
    /**
     * Phone on record from the intent extra "myphone"; the code is sent to it and it is passed on
     * to the result screen.
     */
    private String phone;
    private long userId;
    private TextView phoneText;
    private EditText codeInput;
    private TextView sendCodeText;
    private TextView nextText;
    private TextView faceText;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_logout;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new LogoutPresenter(this);
        phone = getIntent().getStringExtra("myphone");
        // The account's id, used for the review check and the BizToken.
        userId = AccountManager.getUserId();
    }

    @Override
    public void findView(View view, Bundle savedInstance) {
        ((TitleView) FBIA(R.id.logout_title)).setBgColor(R.color.white)
                .setMiddleTv("账号注销", R.color.cl_333333)
                .setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.OnClick() {
                    @Override
                    public void onClick(View leftImageView) {
                        finish();
                    }
                });
        phoneText = FBIA(R.id.tv_logout_phone);
        codeInput = FBIA(R.id.et_logout_code);
        sendCodeText = FBIA(R.id.tv_logout_send_code);
        nextText = FBIA(R.id.tv_logout_next);
        faceText = FBIA(R.id.tv_logout_face);
    }

    @Override
    public void initView(View view, Bundle savedInstance) {
        // Tells the user which number the code goes to, formatted by StringUtils2.formatMobile.
        phoneText.setText("验证码将发送至 " + StringUtils2.formatMobile(phone));
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initListener() {
        // All three views send clicks to onClick here, which tells them apart by view id.
        ClickHelper.click(sendCodeText, this);
        ClickHelper.click(nextText, this);
        ClickHelper.click(faceText, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_logout_send_code) {
            // Send type 1 and code kind 3 to the phone from the intent; only a success is handled
            // here, with a toast.
            ServiceGenerator.getService(UserApi.class).sendVerifyCode(phone, 1, VERIFY_CODE_TYPE)
                    .compose(RxSchedulers.compose()).subscribe(new BaseObserver<RegisterResult>() {
                        @Override
                        protected void onSuccess(RegisterResult data) {
                            ToastHelper.show("验证码已发送");
                        }
                    });
        } else if (v.getId() == R.id.tv_logout_next) {
            // Trimmed, so a code of only spaces counts as empty and stops here, before any network
            // call.
            final String code = codeInput.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastHelper.show("请输入验证码");
                return;
            }
            // The code is not checked on this screen; it only travels in the bundle.
            whenNotReviewing(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", -8);
                    bundle.putString("myphone", phone);
                    bundle.putString("vcode", code);
                    FaceCheckResultActivity.start(LogoutActivity.this, bundle);
                    // Finishing here takes this screen off the back stack, so back from the result
                    // screen doesn't return to it.
                    finish();
                }
            });
        } else if (v.getId() == R.id.tv_logout_face) {
            whenNotReviewing(new Runnable() {
                @Override
                public void run() {
                    // Only after the review check: the token is fetched, then the consent page is
                    // started with it.
                    presenter.getBizToken(userId, new MVPModelCallbacks<BizToken>() {
                        @Override
                        public void onSuccess(BizToken token) {
                            startFaceCheck(token);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request shows a fixed message; a refusal by the server
                            // shows its own message.
                            ToastHelper.show(getString(R.string.str_duia_d_erroinfo));
                        }

                        @Override
                        public void onException(BaseModel<?> model) {
                            ToastHelper.show(model.getStateInfo());
                        }
                    });
                }
            });
        }
    }

    /** Goes on unless the server says that a cancellation is already under review. */
    private void whenNotReviewing(final Runnable next) {
        presenter.checkLogoutReviewing(userId, new LogoutCallback() {
            @Override
            public void onResult(Boolean reviewing) {
                // Never null here: the presenter passes the result of a boolean expression.
                if (reviewing) {
                    ToastHelper.show("账号注销审核中，预计5-7个工作日");
                } else {
                    next.run();
                }
            }

            @Override
            public void onError(String str) {
                // An error stops the step; the message shown is the server's, or the error's text.
                ToastHelper.show(str);
            }
        });
    }

    /** The liveness consent page with the BizToken; the end of the check goes to the result screen. */
    private void startFaceCheck(BizToken token) {
        // The listener is a static field, so it is set before the consent page starts and is the
        // only way its result comes back here.
        Session.reporter.listener = new Session.Listener() {
            @Override
            public void onDetectFinish(String type, String bizToken, String data) {
                // Cleared first on every result, so a later check can't call into this finished
                // screen.
                Session.reporter.listener = null;
                // A cancel by the user leaves this screen open for another try.
                if ("USER_CANCEL".equals(type)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("type", -7);
                bundle.putString("myphone", phone);
                bundle.putString("delta", data);
                // An empty image map; the result screen gets no images from this path.
                bundle.putSerializable("images", new HashMap<String, byte[]>());
                // A finished check puts the verify_success text into the result; any other type
                // string goes in as it is, e.g. type T gives {"result":"T"}.
                bundle.putString("result", "{\"result\":\"" + ("LIVENESS_FINISH".equals(type) ? getString(R.string.verify_success) : type) + "\"}");
                FaceCheckResultActivity.start(LogoutActivity.this, bundle);
                finish();
            }
        };
        Intent intent = new Intent(this, GrantActivity.class)
                .putExtra("liveness_type", 1)
                .putExtra("detect_config", new DetectConfig(token.getToken(), ServiceUrlHelper.getBaseUrl(), false, 0));
        startActivity(intent);
    }

    @Override
    public void onDelUserResult(DelUserModeEntity entity) {
        // A finished removal closes the screen.
        finish();
    }

    @Override
    public void onDeleteUserError(String str) {
        ToastHelper.show(str);
    }
}
