/*
 * Subclass that puts the annotated behaviour of OlqbankUpDateActivity into effect at runtime.
 * During onCreate it installs its own view-change notifier, so the parent's setContentView call
 * fires onViewChanged. That method looks up the four views, wires the title-bar click and runs
 * initData. checkVersion is moved onto BackgroundExecutor. showNetworkError and showUpdateDialog
 * are posted to a main-looper handler, so the parent's bodies run on the right threads whoever
 * calls them.
 */
package com.example.duia.olqbank.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.bean.OnlineGetDBVersionBean;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OlqbankUpDateActivity_
    extends OlqbankUpDateActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier only while super.onCreate runs, and restores the
        // previous one afterwards. That way the setContentView inside onCreate notifies this
        // instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    // HasViews' findViewById, which the platform's generic one does not implement.
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which is onViewChangedNotifier_ because
        // replaceNotifier has just installed it.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so views get bound whichever form the parent
        // uses.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On platform versions below 5, a first press of the back key is routed to onBackPressed;
        // the event still goes on to the default handling.
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleBar = ((LinearLayout) hasViews.findViewById(R.id.title_bar_qb));
        rightBarImage = ((ImageView) hasViews.findViewById(R.id.olqbank_answer_right_bar));
        listView = ((ListView) hasViews.findViewById(R.id.lv_olqbank_update));
        titleView = ((TextView) hasViews.findViewById(R.id.olqbank_answer_bar_title));
        // The layout may lack the title bar, so the click listener is attached only when the view
        // was found.
        if (titleBar != null) {
            titleBar.setOnClickListener(new TitleBarClickListener(this));
        }
        // Runs after every view change, so a second setContentView call would rebuild the list
        // again.
        initData();
    }

    @Override
    public void showNetworkError() {
        // Posting happens even when the caller is already on the main thread, so the toast appears
        // on a later turn of the message loop.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                OlqbankUpDateActivity_.super.showNetworkError();
            }
        });
    }

    @Override
    public void showUpdateDialog(final OnlineGetDBVersionBean.ResInfoEntity resInfo) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                OlqbankUpDateActivity_.super.showUpdateDialog(resInfo);
            }
        });
    }

    @Override
    public void checkVersion(final int skuID) {
        // Queues the parent's body on BackgroundExecutor and returns at once, keeping the blocking
        // network call off the caller's thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                OlqbankUpDateActivity_.super.checkVersion(skuID);
            }
        });
    }

}
