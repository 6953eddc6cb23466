// Stands in for the liveness SDK's dialog helper: the quit dialog, its two buttons told to the listener.
package com.megvii.lv5.sdk.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.megvii.lv5.sdk.R;

public class DialogHelper {
    private final Activity activity;

    public DialogHelper(Activity activity) {
        this.activity = activity;
    }

    public Dialog createQuitDialog(View.OnClickListener listener) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.megvii_liveness_quit_dialog);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.tv_megvii_dialog_left).setOnClickListener(listener);
        dialog.findViewById(R.id.tv_megvii_dialog_right).setOnClickListener(listener);
        dialog.show();
        return dialog;
    }
}
