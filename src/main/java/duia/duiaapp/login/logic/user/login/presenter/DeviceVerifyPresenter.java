/*
 * Presenter of the new-device screen: it reads the phone and code from the view at call time,
 * sends the sign-in or a code request through the user API, and answers the view by callbacks.
 * login ends loading on each outcome before any other view call, and every way it can fail reaches
 * the view as the same login failure.
 */
package duia.duiaapp.login.logic.user.login.presenter;

import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.UserApi;
import duia.duiaapp.login.core.base.basemvp.BasePresenter;
import duia.duiaapp.login.core.config.GlobalConfig;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.ui.userlogin.register.model.RegisterResult;
import duia.duiaapp.login.ui.userlogin.login.view.DeviceVerifyView;

/**
 * Verifies a new device with the code sent to the phone and signs in on it (users/changeLogin);
 * no account answered means the code is wrong.
 */
public class DeviceVerifyPresenter extends BasePresenter<UserApi> {
    /** The kind of code: one for verifying the device. */
    private static final int VERIFY_CODE_TYPE = 12;
    /**
     * Held for the presenter's whole life; every request reads its input from it and reports back
     * to it.
     */
    private final DeviceVerifyView view;

    public DeviceVerifyPresenter(DeviceVerifyView view) {
        this.view = view;
    }

    @Override
    protected UserApi createModel() {
        return ServiceGenerator.getService(UserApi.class);
    }

    public void login() {
        request(getModel().changeLogin(view.getPhone(), view.getVerifyCode(), GlobalConfig.getAppType(),
                GlobalConfig.getToken()), new ResultCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity user) {
                view.onLoadingFinished();
                // An answer with no user is shown as a failed login, the same as a refusal or an
                // error.
                if (user == null) {
                    view.showLoginFailed();
                    return;
                }
                view.onLoginSuccess(user);
            }

            @Override
            public void onFailure(BaseModel baseModel) {
                view.onLoadingFinished();
                view.showLoginFailed();
            }

            @Override
            public void onException(Throwable e) {
                view.onLoadingFinished();
                view.showLoginFailed();
            }
        });
    }

    /**
     * sendType is passed unchanged to the server and back to the view once the code was sent.
     */
    public void sendVerifyCode(final int sendType) {
        request(getModel().sendVerifyCode(view.getPhone(), sendType, VERIFY_CODE_TYPE), new ResultCallback<RegisterResult>() {
            @Override
            public void onSuccess(RegisterResult result) {
                view.onVerifyCodeSent(sendType);
            }

            @Override
            public void onFailure(BaseModel baseModel) {
                // The server's own message tells why the code wasn't sent; the view hears nothing.
                ToastHelper.showToast(baseModel.getStateInfo());
            }

            @Override
            public void onException(Throwable e) {
                ToastHelper.showToast("验证码发送失败，请检查网络");
            }
        });
    }
}
