package com.evdanix.onlineconfig.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * The dialog the online configuration asks for (key "online_dialog_message"): built once a
 * message is configured and kept until it was shown; null when none is configured.
 */
public class OnlineDialogManager {
    private static final OnlineDialogManager INSTANCE = new OnlineDialogManager();
    private Dialog dialog;

    public static OnlineDialogManager getInstance() {
        return INSTANCE;
    }

    public Dialog getDialog(Context context) {
        String message = OnlineConfigHelper.get("online_dialog_message");
        if (dialog == null && !message.isEmpty()) {
            dialog = new AlertDialog.Builder(context).setMessage(message)
                    .setPositiveButton(android.R.string.ok, null).create();
        }
        return dialog;
    }
}
