/*
 * A dialog base that sits at the bottom of the window at full width and, when asked, slides one of
 * its views up into place as it appears. onViewCreated reads the flag and the view id only once,
 * so setBottomAnim must be called before the view is built.
 */
package com.evdanix.tool_core.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdanix.tool_core.helper.BaseDialogHelper;

/** A full-window dialog whose content (the view of the given id) slides up from the bottom. */
public abstract class BottomAnimDialog extends BaseDialogHelper {

    private boolean bottomAnim;
    private int animViewId;

    public BottomAnimDialog() {
        setGravity(Gravity.BOTTOM);
        setWidth(1f);
    }

    public BottomAnimDialog setBottomAnim(boolean bottomAnim, int animViewId) {
        this.bottomAnim = bottomAnim;
        this.animViewId = animViewId;
        return this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the flag is off, or the id is not found in the layout, no animation runs.
        View animView = bottomAnim ? view.findViewById(animViewId) : null;
        if (animView != null) {
            // The Y offset goes from 1 to 0 times the view's own height, so the view starts one
            // full height below its place and ends where it was laid out.
            TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                    TranslateAnimation.RELATIVE_TO_SELF, 0);
            animation.setDuration(300);
            animView.startAnimation(animation);
        }
    }
}
