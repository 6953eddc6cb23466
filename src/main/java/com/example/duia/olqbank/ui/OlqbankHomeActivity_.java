package com.example.duia.olqbank.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public final class OlqbankHomeActivity_ extends OlqbankHomeActivity
    implements org.androidannotations.api.a.a_2
{

    private final org.androidannotations.api.a.c_2 onViewChangedNotifier_ = new org.androidannotations.api.a.c_2();

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for the length of super.onCreate, then the previous one
        // is restored.
        org.androidannotations.api.a.c_2 previousNotifier = org.androidannotations.api.a.c_2.a(onViewChangedNotifier_);
        restoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.a.c_2.a(previousNotifier);
    }

    private void restoreState(Bundle savedInstanceState) {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload hands this activity to the notifier after the layout is
        // set.
        onViewChangedNotifier_.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.a(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Calls onBackPressed only on a non-repeated back key-down, and only when this check
        // holds. The event still goes to super afterwards.
        if ((org.androidannotations.api.e_2.a() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void updateDiscoveryDot(final boolean isNew) {
        // Posted to the main looper so this can be called from any thread. The update always runs
        // later, even when called on the main thread.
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
