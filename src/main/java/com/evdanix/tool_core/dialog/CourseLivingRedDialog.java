package com.evdanix.tool_core.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.tool_core.helper.BaseDialogHelper;

import java.util.ArrayList;

/** The list of winners of a live class's red packets, one a line. */
public class CourseLivingRedDialog extends BaseDialogHelper {
    private ArrayList<String> redList = new ArrayList<>();

    public static CourseLivingRedDialog getInstance(boolean cancelBack, boolean cancelOutside, int gravity) {
        CourseLivingRedDialog dialog = new CourseLivingRedDialog();
        dialog.setArguments(new Bundle());
        dialog.setCanceledBack(cancelBack);
        dialog.setCanceledOnTouchOutside(cancelOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    public CourseLivingRedDialog setRedList(ArrayList<String> redList) {
        this.redList = redList;
        return this;
    }

    public ArrayList<String> getRedList() {
        return redList;
    }

    @Override
    public View onCreateDialogView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        for (String line : redList) {
            TextView text = new TextView(inflater.getContext());
            text.setText(line);
            text.setTextColor(0xFF333333);
            layout.addView(text);
        }
        return layout;
    }

    @Override
    public void onDialogViewCreated(View view) {
    }
}
