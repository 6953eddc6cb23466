package com.example.duia.olqbank.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * "Rate it": opens the app's page in the store (when one is installed) and keeps the answer "OK".
 */
public class OkClickListener implements View.OnClickListener {

    private final Activity activity;

    public OkClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        HaopingChoice.answer(activity, "OK");
    }
}
