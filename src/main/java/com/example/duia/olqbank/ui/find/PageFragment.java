package com.example.duia.olqbank.ui.find;

import android.view.View;

/** One page of the find screens' pagers: a view made by the page, shown by PageAdapter. */
public abstract class PageFragment {

    protected View view;

    public View getView() {
        return view;
    }
}
