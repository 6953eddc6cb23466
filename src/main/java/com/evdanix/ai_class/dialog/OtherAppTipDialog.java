/*
 * Static tip built on the shared tip layout. onViewCreated fills the title, the text and the
 * button from string resources, and the button only dismisses. Cancel behaviour and gravity come
 * from getInstance's arguments.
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
import com.evdanix.tool_core.helper.BaseDialogHelper;

/** Tells the user that an insurance claim is made in the main study app, not in this one. */
public class OtherAppTipDialog extends BaseDialogHelper {

    public static OtherAppTipDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        OtherAppTipDialog dialog = new OtherAppTipDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        // Reuses the notice layout. The publish line and the close icon are not touched, so they
        // keep the visibility the layout gives them.
        return inflater.inflate(R.layout.ai_dialog_course_home_tip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_tip_title)).setText(R.string.ai_other_app_tip_title);
        ((TextView) view.findViewById(R.id.tv_tip_content)).setText(R.string.ai_other_app_tip_content);
        TextView action = view.findViewById(R.id.tv_tip_action);
        action.setText(R.string.ai_class_know);
        // The only action is closing; nothing is reported back to the caller.
        action.setOnClickListener(v -> dismiss());
    }
}
