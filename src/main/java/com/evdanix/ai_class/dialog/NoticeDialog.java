/*
 * Shows a class notice in the shared tip layout. Callers set the texts, the simple-mode flag and
 * the two listeners through the chained setters before showing. onViewCreated reads those fields
 * once to fill the view, so setter calls made after the view is built change nothing on screen.
 * The detail button only forwards to its listener. The close icon forwards to its listener when
 * one is set and otherwise dismisses.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.helper.BaseDialogHelper;

/**
 * A class's new notice: its title, who published it and when, its text (simple mode: no text, only
 * the way to its page), a close button and a button to the notice's page.
 */
public class NoticeDialog extends BaseDialogHelper {

    private String title;
    private String content;
    private String publisher;
    private String date;
    private String time;
    /**
     * When true, the body text is hidden (GONE), leaving the title, the publish line and the
     * detail button.
     */
    private boolean simpleMode;
    private BaseView closeListener;
    private BaseView detailListener;

    /**
     * The caller chooses back-key cancelling, outside-touch cancelling and gravity.
     */
    public static NoticeDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        NoticeDialog dialog = new NoticeDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    public NoticeDialog setTitleTv(String title) {
        this.title = title;
        return this;
    }

    public NoticeDialog setContentTv(String content) {
        this.content = content;
        return this;
    }

    public NoticeDialog setPublishInfo(String publisher, String date, String time) {
        this.publisher = publisher;
        this.date = date;
        this.time = time;
        return this;
    }

    public NoticeDialog setSimpleMode(boolean simpleMode) {
        this.simpleMode = simpleMode;
        return this;
    }

    public NoticeDialog setOnCloseClickListener(BaseView listener) {
        this.closeListener = listener;
        return this;
    }

    public NoticeDialog setOnDetailClickListener(BaseView listener) {
        this.detailListener = listener;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_course_home_tip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_tip_title)).setText(title);
        TextView publish = view.findViewById(R.id.tv_tip_publish);
        // The publish line and the close icon are made visible explicitly here instead of relying
        // on the shared layout's own visibility.
        publish.setVisibility(View.VISIBLE);
        // The publisher and its trailing space are added only when a publisher is set. With
        // publisher null, date d and time t the line reads "d t"; with publisher p it reads "p d
        // t".
        publish.setText((publisher == null ? "" : publisher + " ") + date + " " + time);
        TextView contentView = view.findViewById(R.id.tv_tip_content);
        contentView.setText(content);
        contentView.setVisibility(simpleMode ? View.GONE : View.VISIBLE);
        TextView action = view.findViewById(R.id.tv_tip_action);
        action.setText(R.string.ai_notice_detail);
        // This button never dismisses by itself. A detail listener that wants the dialog gone must
        // close it, and without a listener the tap does nothing.
        action.setOnClickListener(v -> {
            if (detailListener != null) {
                detailListener.onClick(v);
            }
        });
        View close = view.findViewById(R.id.iv_tip_close);
        close.setVisibility(View.VISIBLE);
        // A close listener replaces the default dismiss, so that listener must dismiss the dialog
        // itself if it should close.
        close.setOnClickListener(v -> {
            if (closeListener != null) {
                closeListener.onClick(v);
            } else {
                dismiss();
            }
        });
    }
}
