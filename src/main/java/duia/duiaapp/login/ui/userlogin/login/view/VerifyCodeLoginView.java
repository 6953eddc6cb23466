package duia.duiaapp.login.ui.userlogin.login.view;

import com.evdanix.tool_core.base.view.BaseView;

import duia.duiaapp.login.core.model.UserInfoEntity;

/** The code login screen as its presenter drives it. */
public interface VerifyCodeLoginView extends BaseView {
    String getPhone();

    String getVerifyCode();

    void onVerifyCodeSent(int sendType, int verifyCodeType);

    void onLoginSuccess(UserInfoEntity user);

    void onLoginResult(int state, UserInfoEntity user);
}
