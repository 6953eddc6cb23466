package duia.duiaapp.login.ui.userlogin.login.view;

import android.app.Activity;

/** The one-tap login's screen; LoginLifecycleHelper gives it its dialog theme when it is created. */
public class OneKeyLoginActivity extends Activity {
}
