package duia.duiaapp.login.ui.userlogin.login.view;

import com.evdanix.tool_core.base.view.BaseView;

import duia.duiaapp.login.core.model.UserInfoEntity;

/** The device verification screen as its presenter drives it. */
public interface DeviceVerifyView extends BaseView {
    String getPhone();

    String getVerifyCode();

    void onLoadingFinished();

    void onVerifyCodeSent(int sendType);

    void onLoginSuccess(UserInfoEntity user);

    void showLoginFailed();
}
