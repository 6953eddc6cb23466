/*
 * getInstance builds each dialog: it passes the back and outside-touch options and the gravity to
 * BaseDialogHelper, and keeps the message and bitmap. The view is a bare ImageView that scales
 * with the image. Once the view is created, it shows the bitmap, and a click calls the listener
 * and then dismisses the dialog.
 */
package com.evdanix.notice.utils;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdanix.notice.listener.NoticeClickListener;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.tool_core.helper.BaseDialogHelper;

/** A push message shown as its image; a click on it leads where the message says. */
public class JpushMessageDialog extends BaseDialogHelper {
    private JpushMessageEntity message;
    private Bitmap bitmap;
    private NoticeClickListener noticeClickListener;

    /**
     * A factory, not a singleton: each call returns a new dialog.
     */
    public static JpushMessageDialog getInstance(boolean cancelable, boolean outside, int gravity,
                                                 JpushMessageEntity message, Bitmap bitmap) {
        JpushMessageDialog dialog = new JpushMessageDialog();
        dialog.setCanceledBack(cancelable);
        dialog.setCanceledOnTouchOutside(outside);
        dialog.setGravity(gravity);
        dialog.message = message;
        dialog.bitmap = bitmap;
        return dialog;
    }

    public JpushMessageDialog setNoticeClickListener(NoticeClickListener listener) {
        this.noticeClickListener = listener;
        return this;
    }

    @Override
    public View onCreateDialogView(LayoutInflater inflater, ViewGroup container) {
        ImageView image = new ImageView(inflater.getContext());
        image.setAdjustViewBounds(true);
        return image;
    }

    @Override
    public void onDialogViewCreated(View view) {
        // A recycled bitmap cannot be drawn, so it is left out and the view stays empty but still
        // clickable.
        if (bitmap != null && !bitmap.isRecycled()) {
            ((ImageView) view).setImageBitmap(bitmap);
        }
        view.setOnClickListener(v -> {
            if (noticeClickListener != null) {
                noticeClickListener.onNoticeClick(v, message);
            }
            // Dismisses whether or not a listener was set; the state-loss form avoids a crash when
            // the activity has already saved its state.
            dismissAllowingStateLoss();
        });
    }
}
