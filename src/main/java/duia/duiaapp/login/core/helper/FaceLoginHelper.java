package duia.duiaapp.login.core.helper;

import android.content.Intent;
import android.util.Log;

/** What the face check offers besides checking: talking to customer service. */
public class FaceLoginHelper {
    private static final String CUSTOMER_SERVICE = "com.example.duia_customerService.CustomerServiceActivity";
    private static final FaceLoginHelper INSTANCE = new FaceLoginHelper();

    public static FaceLoginHelper getInstance() {
        return INSTANCE;
    }

    /** Opens the customer service chat; its call for a person asks a logged-out user to log in first. */
    public void startZhichi() {
        com.example.duia_customerService.login.LoginManager.setLoginCallback(bundle -> AppContext.getContext().startActivity(
                new Intent(AppContext.getContext(), duia.duiaapp.login.ui.userlogin.login.view.AccountLoginActivity.class)
                        .putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        try {
            Intent intent = new Intent(AppContext.getContext(), Class.forName(CUSTOMER_SERVICE));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getContext().startActivity(intent);
        } catch (ClassNotFoundException e) {
            Log.e("FaceLoginHelper", "no customer service screen");
        }
    }
}
