package duia.duiaapp.login.ui.logout.mvp;

/** Whether a cancellation of the account is already under review. */
public interface LogoutCallback {
    void onResult(Boolean success);

    void onError(String str);
}
