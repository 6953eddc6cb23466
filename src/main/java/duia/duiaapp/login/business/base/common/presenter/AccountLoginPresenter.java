/*
 * Sends the phone and password that the view holds to the user service's login call and routes the
 * answer back to the view. A returned account goes to onLoginSuccess. An empty success answer and
 * any refusal both record a login attempt on the view. A refusal of state -4 hands its account to
 * onSingleSignLoginRequired instead of showing the server's message. A failed request only shows a
 * network toast and records no attempt.
 */
package duia.duiaapp.login.business.base.common.presenter;

import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.UserApi;
import duia.duiaapp.login.core.base.basemvp.BasePresenter;
import duia.duiaapp.login.core.config.GlobalConfig;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.ui.userlogin.login.view.AccountLoginView;

/**
 * Signs in with phone and password (users/login). The server answers the account, or none when
 * phone and password don't match: then the attempt is counted and refused. State -4 asks for the
 * device to be verified.
 */
public class AccountLoginPresenter extends BasePresenter<UserApi> {
    private final AccountLoginView view;

    public AccountLoginPresenter(AccountLoginView view) {
        this.view = view;
    }

    @Override
    protected UserApi createModel() {
        return ServiceGenerator.getService(UserApi.class);
    }

    public void login() {
        // The view's phone and password are read when login is called, so they must be filled in
        // first. The global app type and token and the trailing 1 go with every attempt.
        request(getModel().login(view.getPhoneNumber(), view.getPassword(), GlobalConfig.getAppType(),
                GlobalConfig.getToken(), 1), new ResultCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity user) {
                if (user == null) {
                    view.recordLoginAttempt();
                    ToastHelper.showToast("账号或密码错误");
                    return;
                }
                view.onLoginSuccess(user);
            }

            @Override
            public void onFailure(BaseModel baseModel) {
                // The attempt is counted before the state is checked, so a -4 refusal counts as an
                // attempt too.
                view.recordLoginAttempt();
                if (baseModel.getState() == -4) {
                    view.onSingleSignLoginRequired(-4, (UserInfoEntity) baseModel.getResInfo());
                } else {
                    ToastHelper.showToast(baseModel.getStateInfo());
                }
            }

            @Override
            public void onException(Throwable e) {
                ToastHelper.showToast("登录失败，请检查网络");
            }
        });
    }
}
