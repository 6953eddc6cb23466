package com.evdanix.video.base;

import android.content.Context;
import android.view.View;

/** A page of the video screen's pager: its view, made once, and a refresh. */
public abstract class BasePage {
    protected Context context;

    public BasePage(Context context) {
        this.context = context;
    }

    public abstract View onCreateView();

    public void refresh() {
    }
}
