package duia.duiaapp.login.ui.userlogin.login.view;

/** What the one-tap login sheet asks of its host: log in, just look around, or close. */
public interface LoginDialogListener {
    void onLogin();

    void onLookAround();

    void finish();
}
