package duia.duiaapp.login.ui.getpw;

import com.evdanix.tool_core.base.view.BaseView;

/**
 * The password screens as LoginForgetPasswordPresenter drives them: the phone step (phone number,
 * code sent), the new password step and the change of password; each screen takes the calls of
 * its step.
 */
public interface LoginForgetPasswordView extends BaseView {
    default String getPhoneNumber() {
        return "";
    }

    default String getPhone() {
        return "";
    }

    default void onError() {
    }

    default void onVerifyCodeSent(String phone, int sendType) {
    }

    default void onSendCodeSuccess(String phone, int sendType) {
    }

    default void onSendCode(String phone, int sendType) {
    }

    default void onPasswordUpdated() {
    }

    default void onUpdateSuccess() {
    }

    default void close() {
    }
}
