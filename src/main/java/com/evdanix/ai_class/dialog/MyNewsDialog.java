/*
 * Confirms clearing the message list. Cancel only dismisses; confirm posts an EventMyNewsDialog on
 * the default EventBus for whichever subscriber carries out the deletion.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.event.EventMyNewsDialog;
import com.evdanix.tool_core.helper.BaseDialogHelper;

import org.greenrobot.eventbus.EventBus;

/** Asks before all messages are deleted; "delete" posts EventMyNewsDialog. */
public class MyNewsDialog extends BaseDialogHelper {

    public static MyNewsDialog getInstance() {
        MyNewsDialog dialog = new MyNewsDialog();
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_mynews_del, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_news_del_cancel).setOnClickListener(v -> dismiss());
        // The confirm button does not call dismiss, so the dialog stays up after posting. Each
        // further tap posts another event.
        view.findViewById(R.id.tv_news_del_confirm).setOnClickListener(v -> EventBus.getDefault().post(new EventMyNewsDialog()));
    }
}
