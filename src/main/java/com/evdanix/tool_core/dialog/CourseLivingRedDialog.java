package com.evdanix.tool_core.dialog;

import android.widget.LinearLayout;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.tool_core.helper.BaseDialogHelper;

import java.util.ArrayList;

/** The red packets a live lesson gave out: one line each, and a button that closes the dialog. */
public class CourseLivingRedDialog extends BaseDialogHelper {

    private ArrayList<String> data;

    public static CourseLivingRedDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        CourseLivingRedDialog dialog = new CourseLivingRedDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    public CourseLivingRedDialog setData(ArrayList<String> data) {
        this.data = data;
        return this;
    }

    public CourseLivingRedDialog setRedList(ArrayList<String> list) {
        return setData(list);
    }

    public CourseLivingRedDialog setTeamList(ArrayList<String> list) {
        return setData(list);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.tc_dialog_living_red, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StringBuilder text = new StringBuilder();
        if (data != null) {
            for (String line : data) {
                text.append(text.length() == 0 ? "" : "\n").append(line);
            }
        }
        ((TextView) view.findViewById(R.id.tv_living_red_content)).setText(text);
        view.findViewById(R.id.tv_living_red_close).setOnClickListener(v -> dismiss());
    }

    public ArrayList<String> getRedList() {
        return data;
    }

    public CourseLivingRedDialog withUrls(ArrayList<String> urls) {
        return setData(urls);
    }
}
