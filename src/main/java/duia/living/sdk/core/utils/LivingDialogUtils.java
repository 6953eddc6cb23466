package duia.living.sdk.core.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.frame.SkuHelper;
import com.evdanix.qbankapp.appqbank.helper.QbankInitHelper;

/** The live room's prompts. */
public class LivingDialogUtils {
    /** Which part of the room asks. */
    public enum DialogEnum {
        DIALOG_STK,
        DIALOG_ZL_GOLOGIN,
        DIALOG_ZL_LOGIN_OK
    }

    /** Asks a logged-out user to log in, with the title and text given; "登录" opens the login screen. */
    public static void showLogin(DialogEnum type, FragmentManager manager, String title, String content) {
        if (manager == null || manager.isStateSaved()) {
            return;
        }
        LoginDialog dialog = new LoginDialog();
        Bundle args = new Bundle();
        args.putString("type", type.name());
        args.putString("title", title);
        args.putString("content", content);
        dialog.setArguments(args);
        dialog.show(manager, "living_login_" + type.name());
    }

    /** The login prompt. */
    public static class LoginDialog extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = requireArguments();
            return new AlertDialog.Builder(requireContext())
                    .setTitle(args.getString("title"))
                    .setMessage(args.getString("content"))
                    .setNegativeButton("取消", null)
                    .setPositiveButton("登录", (d, which) -> QbankInitHelper.toLogin(requireContext(),
                            (int) SkuHelper.getSkuId(requireContext()), "living", args.getString("type")))
                    .create();
        }
    }
}
