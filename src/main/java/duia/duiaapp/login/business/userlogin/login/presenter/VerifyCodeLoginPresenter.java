/*
 * Drives the code-login screen. login sends the view's phone and code to msgLogin, and
 * sendVerifyCode asks the server to text a code to the view's phone. A success with an account
 * goes to onLoginSuccess, while one without an account only toasts that the code is wrong. Every
 * refusal goes to onLoginResult with its state and account, and its message is shown unless the
 * state is -4, which the view handles itself. Network failures only show a toast.
 */
package duia.duiaapp.login.business.userlogin.login.presenter;

import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.UserApi;
import duia.duiaapp.login.core.base.basemvp.BasePresenter;
import duia.duiaapp.login.core.config.GlobalConfig;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.ui.userlogin.register.model.RegisterResult;
import duia.duiaapp.login.ui.userlogin.login.view.VerifyCodeLoginView;

/**
 * Signs in with the phone and the code sent to it (users/msgLogin); no account answered means the
 * code is wrong. Sends codes again (phone/sendVerifyCode).
 */
public class VerifyCodeLoginPresenter extends BasePresenter<UserApi> {
    private final VerifyCodeLoginView view;

    public VerifyCodeLoginPresenter(VerifyCodeLoginView view) {
        this.view = view;
    }

    @Override
    protected UserApi createModel() {
        return ServiceGenerator.getService(UserApi.class);
    }

    public void login() {
        request(getModel().msgLogin(view.getPhone(), view.getVerifyCode(), GlobalConfig.getAppType(),
                GlobalConfig.getToken(), 1), new ResultCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity user) {
                if (user == null) {
                    ToastHelper.showToast("验证码错误");
                    return;
                }
                view.onLoginSuccess(user);
            }

            @Override
            public void onFailure(BaseModel baseModel) {
                // The view gets every refusal's state, -4 included, with resInfo cast to an
                // account before any toast is shown.
                view.onLoginResult(baseModel.getState(), (UserInfoEntity) baseModel.getResInfo());
                if (baseModel.getState() != -4) {
                    ToastHelper.showToast(baseModel.getStateInfo());
                }
            }

            @Override
            public void onException(Throwable e) {
                ToastHelper.showToast("登录失败，请检查网络");
            }
        });
    }

    /**
     * sendType and verifyCodeType go to the server unchanged and come back through
     * onVerifyCodeSent, so the view can tell which send succeeded. A refusal only shows the
     * server's message and does not call the view.
     */
    public void sendVerifyCode(final int sendType, final int verifyCodeType) {
        request(getModel().sendVerifyCode(view.getPhone(), sendType, verifyCodeType), new ResultCallback<RegisterResult>() {
            @Override
            public void onSuccess(RegisterResult result) {
                view.onVerifyCodeSent(sendType, verifyCodeType);
            }

            @Override
            public void onFailure(BaseModel baseModel) {
                ToastHelper.showToast(baseModel.getStateInfo());
            }

            @Override
            public void onException(Throwable e) {
                ToastHelper.showToast("验证码发送失败，请检查网络");
            }
        });
    }
}
