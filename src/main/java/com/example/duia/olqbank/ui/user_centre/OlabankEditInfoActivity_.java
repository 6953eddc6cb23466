/*
 * Subclass of OlabankEditInfoActivity that connects it to the AndroidAnnotations view-change
 * notifier. onCreate installs its own OnViewChangedNotifier for the length of super.onCreate and
 * then restores the previous one. Each setContentView overload tells that notifier once the
 * content view is set. It also routes a first Back key press to onBackPressed on very old SDK
 * levels.
 */
package com.example.duia.olqbank.ui.user_centre;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public final class OlabankEditInfoActivity_ extends OlabankEditInfoActivity
    implements org.androidannotations.api.view.HasViews
{

    private final org.androidannotations.api.view.OnViewChangedNotifier helper_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public OlabankEditInfoActivity_()
    {
    }

    public void onCreate(Bundle bundle)
    {
        // replaceNotifier returns the notifier it replaced, which is put back after super.onCreate
        // so the swap lasts only for this creation.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(helper_);
        init_(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    // HasViews' findViewById, which the platform's generic one does not implement.
    public View findViewById(int i)
    {
        return super.findViewById(i);
    }

    private void init_(Bundle bundle)
    {
    }

    public void setContentView(int i)
    {
        super.setContentView(i);
        // Notifies after the layout is set, so any registered listener can look up views.
        helper_.notifyViewChanged(this);
    }

    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        helper_.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        helper_.notifyViewChanged(this);
    }

    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        // Below SDK level 5 the platform does not dispatch onBackPressed, so a first Back press
        // (key code 4, repeat count 0) calls it directly; the key still goes on to
        // super.onKeyDown.
        if(org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5 && i == 4 && keyevent.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(i, keyevent);
    }
}
