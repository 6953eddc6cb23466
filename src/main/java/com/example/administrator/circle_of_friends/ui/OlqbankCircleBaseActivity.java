package com.example.administrator.circle_of_friends.ui;

import android.app.ProgressDialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the circle's screens: one loading dialog at a time. */
public abstract class OlqbankCircleBaseActivity extends AppCompatActivity {

    private ProgressDialog progress;

    // HasViews' findViewById, which the generated subclasses implement through this one.
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    public void showProgress() {
        dismissProgress();
        progress = new ProgressDialog(this);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }

    public void dismissProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        progress = null;
    }
}
