/*
 * getInstance sets back-button cancelling, outside-touch cancelling and gravity through the base
 * class. The chained setters store the image and the click listener, and onDialogViewCreated
 * applies both to the ImageView made in onCreateDialogView.
 */
package com.evdanix.qbankapp.appqbank.view;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdanix.tool_core.base.OnViewClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;

/** The popup of a scheduled mock exam or knowledge test: its image; a click opens the exam. */
public class MockTipDialog extends BaseDialogHelper {
    /**
     * Held only in this field, so a recreated dialog has no image.
     */
    private Bitmap bitmap;
    private OnViewClickListener onClickListener;

    public static MockTipDialog getInstance(boolean cancelable, boolean outside, int gravity) {
        MockTipDialog dialog = new MockTipDialog();
        dialog.setCanceledBack(cancelable);
        dialog.setCanceledOnTouchOutside(outside);
        dialog.setGravity(gravity);
        return dialog;
    }

    public MockTipDialog setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public MockTipDialog setOnClickListener(OnViewClickListener listener) {
        this.onClickListener = listener;
        return this;
    }

    @Override
    public View onCreateDialogView(LayoutInflater inflater, ViewGroup container) {
        ImageView image = new ImageView(inflater.getContext());
        // Keeps the image's aspect ratio when the view is sized to it.
        image.setAdjustViewBounds(true);
        return image;
    }

    @Override
    public void onDialogViewCreated(View view) {
        ((ImageView) view).setImageBitmap(bitmap);
        view.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
            // Runs after the listener, so the click is handled before the dialog closes.
            dismissAllowingStateLoss();
        });
    }
}
