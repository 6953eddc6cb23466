package com.ui.state;

/** Told when the retry view of an empty or error layout is tapped. */
public interface OnRetryListener {

    void onRetry();
}
