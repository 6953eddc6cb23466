/*
 * Lays a centred progress bar or a centred grey message over a list; both are built in code rather
 * than inflated. Every show method goes through show, which swaps which child is visible, sets the
 * text and makes the layout visible. hide only hides the layout, so the last message stays set.
 */
package com.evdanix.openlive.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A list's stand-in while it loads, or when it is empty, without network or failed. */
public class LoadingLayout extends FrameLayout {

    private final ProgressBar progress;
    private final TextView message;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        message = new TextView(context);
        message.setTextColor(0xFF999999);
        addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Hidden until one of the show methods is called.
        setVisibility(GONE);
    }

    public void showLoading() {
        // The text is cleared while loading, so getMessage then returns an empty string.
        show(true, "");
    }

    public void showEmpty() {
        show(false, "暂无直播");
    }

    public void showNoNetwork() {
        show(false, "网络不给力，点击重试");
    }

    public void showError() {
        show(false, "加载失败，点击重试");
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** The message shown, "" while loading. */
    public CharSequence getMessage() {
        return message.getText();
    }

    /**
     * Exactly one of the two children is visible after each call: the progress bar while loading,
     * the message otherwise.
     */
    private void show(boolean loading, String text) {
        progress.setVisibility(loading ? VISIBLE : GONE);
        message.setVisibility(loading ? GONE : VISIBLE);
        message.setText(text);
        setVisibility(VISIBLE);
    }
}
