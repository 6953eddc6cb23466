/*
 * A singleton that caches one AlertDialog together with the context and message it was built for.
 * getDialog rebuilds the dialog when none is cached, the caller's context is a different object,
 * or the configured message changed. An empty message resets all three fields, so a later message
 * always builds fresh.
 */
package com.evdanix.onlineconfig.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The dialog the online configuration asks for (key "online_dialog_message"): built once a
 * message is configured and kept until it was shown; null when none is configured.
 */
public class OnlineDialogManager {
    private static final OnlineDialogManager INSTANCE = new OnlineDialogManager();
    private Dialog dialog;
    private Context dialogContext;
    private String dialogMessage;

    public static OnlineDialogManager getInstance() {
        return INSTANCE;
    }

    public Dialog getDialog(Context context) {
        String message = OnlineConfigHelper.get("online_dialog_message");
        if (message.isEmpty()) {
            dialog = null;
            dialogContext = null;
            dialogMessage = null;
        } else if (dialog == null || dialogContext != context || !message.equals(dialogMessage)) {
            dialog = new AlertDialog.Builder(context).setMessage(message)
                    .setPositiveButton(android.R.string.ok, null).create();
            // Contexts are compared by identity, so a call from another activity gets its own
            // dialog instead of one built on the previous context.
            dialogContext = context;
            dialogMessage = message;
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface shown) {
                    // The check stops the listener of an older, replaced dialog from clearing a
                    // newer one. dialogMessage is kept here, but a null dialog alone forces the
                    // next rebuild.
                    if (dialog == shown) {
                        dialog = null;
                        dialogContext = null;
                    }
                }
            });
        }
        return dialog;
    }
}
