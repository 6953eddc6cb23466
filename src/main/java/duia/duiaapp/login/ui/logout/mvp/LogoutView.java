package duia.duiaapp.login.ui.logout.mvp;

import duia.duiaapp.login.core.model.DelUserModeEntity;

/** A screen that cancels the account, as LogoutPresenter answers it. */
public interface LogoutView {
    void onDelUserResult(DelUserModeEntity entity);

    void onDeleteUserError(String str);
}
