package com.example.duia.olqbank.ui;

import android.content.DialogInterface;

/** When the update dialog closes, another check may start and the versions shown are refreshed. */
public class UpdateDialogDismissListener implements DialogInterface.OnDismissListener {

    private final OlqbankUpDateActivity activity;

    public UpdateDialogDismissListener(OlqbankUpDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.isUpdating = false;
        activity.adapter.notifyDataSetChanged();
    }
}
