/*
 * Blocking notice with fixed title and button texts. The only way out is the button, which
 * dismisses and then calls the listener set by setOnSureClickListener.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.helper.BaseDialogHelper;

/** The class's instalment is due: the notice, whose button leads to paying it. */
public class PayBuKuanDialog extends BaseDialogHelper {

    private BaseView listener;

    public static PayBuKuanDialog getInstance() {
        PayBuKuanDialog dialog = new PayBuKuanDialog();
        // With both flags false, neither the back key nor a touch outside closes the notice.
        dialog.setCanceledBack(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    /** What the button does after the notice closed. */
    public PayBuKuanDialog setOnSureClickListener(BaseView listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_one_bt, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_one_bt_title)).setText("未归还商品货款通知：本班级的分期款未付，请补款后继续学习");
        TextView action = view.findViewById(R.id.tv_one_bt_action);
        action.setText("去补款");
        // Without a listener the tap only closes the notice.
        action.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }
}
