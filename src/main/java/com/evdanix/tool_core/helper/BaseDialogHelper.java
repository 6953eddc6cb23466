/*
 * Makes dialog fragments whose settings are given by chained setters before showing and applied at
 * set points of the fragment's life. onCreateView removes the title, makes the window background
 * transparent, applies gravity and the outside-touch flag, then gets the content from createView
 * and so from onCreateDialogView. onViewCreated runs the subclass hook, then the show listener.
 * onStart sizes the window from the ratios and sets its animations. Only the outside-touch flag
 * travels in the arguments bundle, which a recreated fragment gets back; the other settings live
 * in fields.
 */
package com.evdanix.tool_core.helper;

import android.content.Context;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment that builds its view from one layout, placed by its gravity, and reports its
 * dismiss and cancel.
 */
public abstract class BaseDialogHelper extends DialogFragment {
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnCancelListener cancelListener;
    /**
     * Read in onCreateView, so a later setGravity does not move a dialog already made.
     */
    private int gravity = Gravity.CENTER;

    private float widthRatio;
    private float heightRatio;
    private com.evdanix.tool_core.listener.ShowListener showListener;
    private com.evdanix.tool_core.listener.AnimDismissListener animDismissListener;
    /**
     * 0 means none, and the window keeps its own animations.
     */
    private int animations;

    /** The dialog's view; by default the one onCreateDialogView makes. */
    public View createView(android.content.Context context, LayoutInflater inflater, ViewGroup container) {
        return onCreateDialogView(inflater, container);
    }

    public View onCreateDialogView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void onDialogViewCreated(View view) {
    }

    /** The dialog's width as a share of the screen's (1 = full width; 0 keeps the layout's). */
    public BaseDialogHelper setWidth(float ratio) {
        this.widthRatio = ratio;
        return this;
    }

    /** The dialog's height as a share of the screen's (0 keeps the layout's). */
    public BaseDialogHelper setHeight(float ratio) {
        this.heightRatio = ratio;
        return this;
    }

    /** Told with the dialog's view once it is shown. */
    public BaseDialogHelper setShowListener(com.evdanix.tool_core.listener.ShowListener listener) {
        this.showListener = listener;
        return this;
    }

    /** While set, dismiss hands the dialog's view to it, which animates and then dismisses. */
    public BaseDialogHelper setAnimDismissListener(com.evdanix.tool_core.listener.AnimDismissListener listener) {
        this.animDismissListener = listener;
        return this;
    }

    /**
     * With an animation listener set, this method does not close the dialog itself; closing is
     * left to that listener.
     */
    @Override
    public void dismiss() {
        if (animDismissListener != null) {
            animDismissListener.onAnimDismiss(getView());
        } else {
            super.dismiss();
        }
    }

    /** The window animations (a style) of showing and hiding. */
    public BaseDialogHelper setAnimations(int style) {
        this.animations = style;
        return this;
    }

    /**
     * Sizing runs after super.onStart has shown the dialog, so the layout applies to the live
     * window, and it runs again on each start.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            // Example: widthRatio 0.8 on a 1080-pixel-wide screen gives 864 pixels, and
            // heightRatio 0 leaves the height at WRAP_CONTENT. With both ratios at 0 the window
            // size is not touched.
            if (widthRatio > 0 || heightRatio > 0) {
                window.setLayout(widthRatio > 0 ? (int) (getResources().getDisplayMetrics().widthPixels * widthRatio)
                                : ViewGroup.LayoutParams.WRAP_CONTENT,
                        heightRatio > 0 ? (int) (getResources().getDisplayMetrics().heightPixels * heightRatio)
                                : ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (animations != 0) {
                window.setWindowAnimations(animations);
            }
        }
    }

    public BaseDialogHelper setCanceledBack(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    /**
     * Kept in the arguments bundle because the dialog may not exist yet. onCreateView reads it, so
     * it must be set before the view is made.
     */
    public BaseDialogHelper setCanceledOnTouchOutside(boolean cancel) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        args.putBoolean("outside", cancel);
        setArguments(args);
        return this;
    }

    public BaseDialogHelper setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BaseDialogHelper setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public BaseDialogHelper setCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Must come before any content is set on the dialog, which is why it runs here, before
            // the view is returned.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(gravity);
            }
            Bundle args = getArguments();
            if (args != null) {
                // With arguments but no flag, the default true lets outside touches cancel. With
                // no arguments the dialog keeps its own setting.
                dialog.setCanceledOnTouchOutside(args.getBoolean("outside", true));
            }
        }
        return createView(getContext(), inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subclass hook runs first, so the show listener sees the view after the subclass has
        // set it up.
        onDialogViewCreated(view);
        if (showListener != null) {
            showListener.onShow(view);
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // A cancel is followed by the dismiss callback, so a back press or outside touch runs
        // cancelListener and then dismissListener.
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
