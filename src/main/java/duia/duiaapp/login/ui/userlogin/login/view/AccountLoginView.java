package duia.duiaapp.login.ui.userlogin.login.view;

import com.evdanix.tool_core.base.view.BaseView;

import duia.duiaapp.login.core.model.UserInfoEntity;

/** The password login screen as its presenter drives it. */
public interface AccountLoginView extends BaseView {
    String getPhoneNumber();

    String getPassword();

    void onLoginSuccess(UserInfoEntity user);

    void onSingleSignLoginRequired(int code, UserInfoEntity user);

    void recordLoginAttempt();
}
