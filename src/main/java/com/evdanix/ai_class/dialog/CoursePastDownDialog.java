/*
 * Bottom-animated dialog for one class that either just closes or, through the replace button,
 * closes and then opens the offline cache screen for that class. The navigation waits for
 * onDismiss, signalled by jumpOnDismiss, so it runs only after the dialog is gone. classId
 * survives recreation only through the saved Bundle.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.dialog.BottomAnimDialog;
import com.evdanix.tool_core.helper.ClickHelper;

public class CoursePastDownDialog extends BottomAnimDialog implements BaseView {

    private int classId;
    private boolean jumpOnDismiss;

    /**
     * classId is stored as a plain field, not in fragment arguments, so after recreation it comes
     * back only through onSaveInstanceState.
     */
    public static CoursePastDownDialog newInstance(int classId) {
        CoursePastDownDialog dialog = new CoursePastDownDialog();
        dialog.setBottomAnim(true, R.id.ll_anim_root);
        dialog.classId = classId;
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_banji_past_down, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getInt returns 0 when the key is absent, which matches the case where a zero id was
        // never written.
        if (savedInstanceState != null) {
            classId = savedInstanceState.getInt("classId");
        }
        View view = getView();
        if (view != null) {

            ClickHelper.setClickListener(view.findViewById(R.id.cl_root), this);
            ClickHelper.setClickListener(view.findViewById(R.id.iv_close), this);
            ClickHelper.setClickListener(view.findViewById(R.id.v_replace_bottom), this);

        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // A zero id is not written; restoring then yields 0 anyway.
        if (classId != 0) {
            outState.putInt("classId", classId);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close || id == R.id.cl_root) {
            dismiss();
        } else if (id == R.id.v_replace_bottom) {
            // The flag must be set before dismiss, because onDismiss reads it to decide whether to
            // navigate.
            jumpOnDismiss = true;
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (jumpOnDismiss) {
            // The flag is cleared first so that a repeated dismiss callback does not navigate
            // twice.
            jumpOnDismiss = false;
            AiClassHelper.jumpAddOfflineCacheActivity(getContext(), classId, null, null,true);
        }
    }
}
