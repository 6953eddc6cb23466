package com.evdanix.tool_core.dialog;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.tool_core.helper.BaseDialogHelper;

import java.util.ArrayList;

/** The red envelopes of a live class: one line for each. */
public class CourseLivingRedDialog extends BaseDialogHelper {

    private final ArrayList<String> items = new ArrayList<>();

    public static CourseLivingRedDialog getInstance(boolean canceledBack, boolean canceledOutside, int gravity) {
        CourseLivingRedDialog dialog = new CourseLivingRedDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    public CourseLivingRedDialog setRedList(ArrayList<String> list) {
        items.clear();
        items.addAll(list);
        return this;
    }

    public CourseLivingRedDialog setTeamList(ArrayList<String> list) {
        return setRedList(list);
    }

    @Override
    public View onCreateDialogView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        for (String item : items) {
            TextView text = new TextView(inflater.getContext());
            text.setText(item);
            text.setTextColor(Color.BLACK);
            layout.addView(text);
        }
        return layout;
    }

    @Override
    public void onDialogViewCreated(View view) {
    }
}
