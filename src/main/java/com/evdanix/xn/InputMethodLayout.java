package com.evdanix.xn;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The chat's root: tells its listener when the soft keyboard opens or closes, seen as the layout
 * getting shorter or taller while its width stays.
 */
public class InputMethodLayout extends RelativeLayout {
    public static final int KEYBOARD_STATE_OPEN = 1;
    public static final int KEYBOARD_STATE_CLOSE = 2;

    public interface onKeyboardsChangeListener {
        void onKeyBoardStateChange(int state);
    }

    private onKeyboardsChangeListener listener;

    public InputMethodLayout(Context context) {
        super(context);
    }

    public InputMethodLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnkeyboarddStateListener(onKeyboardsChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener == null || oldh == 0 || w != oldw || h == oldh) return;
        listener.onKeyBoardStateChange(h < oldh ? KEYBOARD_STATE_OPEN : KEYBOARD_STATE_CLOSE);
    }
}
