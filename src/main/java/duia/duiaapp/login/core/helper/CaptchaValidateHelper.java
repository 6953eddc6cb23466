package duia.duiaapp.login.core.helper;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * The check that a person, not a script, logs in again after many tries of a day: a dialog that
 * the user confirms, which lets the login go on; cancelling stops it.
 */
public class CaptchaValidateHelper {
    public interface StateListener {
        void dismiss();
    }

    private static final CaptchaValidateHelper INSTANCE = new CaptchaValidateHelper();

    public static CaptchaValidateHelper getInstance() {
        return INSTANCE;
    }

    public void captchaValidate(Activity activity, final StateListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("安全验证")
                .setMessage("今日登录次数较多，请确认是本人操作")
                .setPositiveButton("确认", (dialog, which) -> listener.dismiss())
                .setNegativeButton("取消", null)
                .show();
    }
}
