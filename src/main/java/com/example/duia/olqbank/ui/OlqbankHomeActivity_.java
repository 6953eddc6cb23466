/*
 * Subclass of OlqbankHomeActivity that adds the AndroidAnnotations plumbing: it installs its own
 * view-change notifier around onCreate, signals that notifier after every setContentView, and runs
 * updateDiscoveryDot and updateXiaonengBadge on the main looper so callers on any thread can use
 * them. Posting always queues the work, so even a main-thread call runs on a later pass.
 */
package com.example.duia.olqbank.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OlqbankHomeActivity_ extends OlqbankHomeActivity
    implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current during super.onCreate so anything registering
        // there uses it, then puts back the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        restoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void restoreState(Bundle savedInstanceState) {
    }

    // HasViews' findViewById, which the platform's generic one does not implement.
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Tells registered listeners that views can now be looked up; initViews calls
        // setContentView, so this fires during onCreate.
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
        // Before API level 5 the platform did not route the back key to onBackPressed, so it is
        // called here for the first press; the event still goes to super.
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void updateDiscoveryDot(final boolean isNew) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OlqbankHomeActivity_.super.updateDiscoveryDot(isNew);
            }
        });
    }

    @Override
    public void updateXiaonengBadge(final int num) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OlqbankHomeActivity_.super.updateXiaonengBadge(num);
            }
        });
    }

}
