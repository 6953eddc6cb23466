/*
 * Base class for the app's activities: it applies the stored theme before the activity is created,
 * reports page start and end plus resume and pause to the Umeng analytics agent, and offers one
 * shared progress dialog and short toasts. The progressDialog field holds at most one dialog.
 * Showing a new one first dismisses any visible one, and dismissing clears the reference.
 */
package com.example.duia.olqbank.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.widget.Toast;

import com.example.app.R;
import com.example.duia.olqbank.utils.ThemeManager;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity{
    public int theme;
    private ProgressDialog progressDialog;
    public void showProgressDialog() {
        ProgressKeyListener kListener=new ProgressKeyListener(this);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this,R.style.ActionSheetDialogStyle);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setOnKeyListener(kListener);
        progressDialog.setCancelable(true);
        progressDialog.show();
        // The custom layout is set after show(), so it replaces the dialog's own progress content.
        progressDialog.setContentView(R.layout.olqbank_progress_dialog);
    }
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void showLoading() {
        showProgressDialog();
    }

    public void showToast(String text){
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme has to run before super.onCreate so the theme reaches the views built during
        // creation. The theme id is also kept in the public field for subclasses.
        theme= new ThemeManager(this).getTheme();
        setTheme(theme);
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The page name is the class name relative to the package, so each subclass reports as its
        // own page.
        MobclickAgent.onPageStart(this.getLocalClassName());
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getLocalClassName());
        MobclickAgent.onPause(this);
    }
}
