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

    /** Opens the customer service chat. */
    public void startZhichi() {
        try {
            Intent intent = new Intent(AppContext.getContext(), Class.forName(CUSTOMER_SERVICE));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getContext().startActivity(intent);
        } catch (ClassNotFoundException e) {
            Log.e("FaceLoginHelper", "no customer service screen");
        }
    }
}
