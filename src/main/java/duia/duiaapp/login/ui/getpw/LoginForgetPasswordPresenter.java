/*
 * Presenter shared by the password screens: each public method makes one call to the user API and,
 * through the callback helper, calls one view method on success; refusals and errors only show a
 * toast. The view's default methods let a screen implement just the calls of its step.
 */
package duia.duiaapp.login.ui.getpw;

import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.UserApi;
import duia.duiaapp.login.core.base.basemvp.BasePresenter;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.ui.userlogin.register.model.RegisterResult;

/**
 * Sends the code for a new password to the phone (phone/sendVerifyCode, kind 2) and sets the new
 * password with it (users/forgetUserPassWord).
 */
public class LoginForgetPasswordPresenter extends BasePresenter<UserApi> {
    /** The kind of code: one for setting a new password. */
    private static final int VERIFY_CODE_TYPE = 2;
    private final LoginForgetPasswordView view;

    public LoginForgetPasswordPresenter(LoginForgetPasswordView view) {
        this.view = view;
    }

    @Override
    protected UserApi createModel() {
        return ServiceGenerator.getService(UserApi.class);
    }

    /**
     * Only onSuccess reaches the view, through done; the data returned is ignored.
     */
    private <T> ResultCallback<T> callback(final Runnable done) {
        return new ResultCallback<T>() {
            @Override
            public void onSuccess(T t) {
                done.run();
            }

            @Override
            public void onFailure(BaseModel baseModel) {
                ToastHelper.showToast(baseModel.getStateInfo());
            }

            @Override
            public void onException(Throwable e) {
                ToastHelper.showToast("请求失败，请检查网络");
            }
        };
    }

    /** The phone step: a code to the phone number typed. */
    public void sendVerifyCode(final int sendType) {
        // Read once before the request, so the view is told the number the code went to even if
        // the field changes meanwhile.
        final String phone = view.getPhoneNumber();
        request(getModel().sendVerifyCode(phone, sendType, VERIFY_CODE_TYPE),
                this.<RegisterResult>callback(() -> view.onVerifyCodeSent(phone, sendType)));
    }

    /** A code again to the phone of the screen. */
    public void sendCode(final int sendType) {
        // Reads getPhone, not getPhoneNumber; a view that doesn't override it sends an empty
        // phone.
        final String phone = view.getPhone();
        request(getModel().sendVerifyCode(phone, sendType, VERIFY_CODE_TYPE),
                this.<RegisterResult>callback(() -> {
                    // Both view calls get the same phone and sendType, in this order.
                    view.onSendCodeSuccess(phone, sendType);
                    view.onSendCode(phone, sendType);
                }));
    }

    public void updatePassword(String phone, String newPassword, String code) {
        // The API takes the code before the new password, the other way round from this method's
        // parameters.
        request(getModel().forgetPassword(phone, code, newPassword),
                this.<String>callback(view::onPasswordUpdated));
    }

    public void updatePwd(String phone, String newPassword, String code) {
        request(getModel().forgetPassword(phone, code, newPassword),
                this.<String>callback(view::onUpdateSuccess));
    }
}
