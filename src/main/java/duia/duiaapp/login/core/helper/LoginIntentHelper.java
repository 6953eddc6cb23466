package duia.duiaapp.login.core.helper;

import android.os.Bundle;

/** The extras that login was opened with, kept for what comes after the login. */
public class LoginIntentHelper {
    private static final LoginIntentHelper INSTANCE = new LoginIntentHelper();
    private Bundle bundle = new Bundle();

    public static LoginIntentHelper getInstance() {
        return INSTANCE;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }
}
