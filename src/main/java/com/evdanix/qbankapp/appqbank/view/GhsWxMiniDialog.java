/*
 * Builds its only view, a TextView with the invitation text, in code, and closes when that text is
 * tapped.
 */
package com.evdanix.qbankapp.appqbank.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.tool_core.helper.BaseDialogHelper;

/** Invites the user to the consult mini program; scene and position go to the statistics. */
public class GhsWxMiniDialog extends BaseDialogHelper {

    /**
     * Scene and position travel in the fragment arguments, so they survive the fragment being
     * recreated.
     */
    public static GhsWxMiniDialog newInstance(String scene, String position) {
        GhsWxMiniDialog dialog = new GhsWxMiniDialog();
        Bundle args = new Bundle();
        args.putString("scene", scene);
        args.putString("position", position);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateDialogView(LayoutInflater inflater, ViewGroup container) {
        TextView text = new TextView(inflater.getContext());
        text.setText("添加学习顾问，获取备考资料");
        return text;
    }

    @Override
    public void onDialogViewCreated(View view) {
        // dismissAllowingStateLoss closes the dialog even after the host has saved its state,
        // where a plain dismiss would throw.
        view.setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
