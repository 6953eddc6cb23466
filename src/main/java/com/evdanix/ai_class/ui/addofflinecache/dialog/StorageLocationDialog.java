/*
 * A dialog built on BaseDialogHelper that offers two storage rows. The caller creates it with
 * getInstance, then sets both info texts, whether the SD card row is enabled, and the listener.
 * The texts and the enabled flag are read once in onViewCreated, so changing them after the view
 * exists does not change a shown dialog. A click on a row only calls the matching listener method.
 */
package com.evdanix.ai_class.ui.addofflinecache.dialog;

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

/** Asks where cached lessons go: the phone's storage or the SD card (greyed when there is none). */
public class StorageLocationDialog extends BaseDialogHelper {

    public interface OnSelectListener {
        void onPhoneSelected();

        void onSdcardSelected();
    }

    /**
     * Until set, these add nothing to the row labels.
     */
    private String phoneInfo = "";
    private String sdcardInfo = "";
    /**
     * The SD card row is enabled by default. A disabled TextView does not fire its click listener,
     * so onSdcardSelected cannot be called.
     */
    private boolean sdcardEnable = true;
    private OnSelectListener listener;

    public static StorageLocationDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        StorageLocationDialog dialog = new StorageLocationDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    public void setPhoneStorageInfo(String info) {
        phoneInfo = info;
    }

    public void setSdcardStorageInfo(String info) {
        sdcardInfo = info;
    }

    public void setSdcardEnable(boolean enable) {
        sdcardEnable = enable;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_storage_location, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView phone = view.findViewById(R.id.tv_storage_phone);
        TextView sdcard = view.findViewById(R.id.tv_storage_sdcard);
        // append keeps the label text from the layout and adds the info after it.
        phone.append(phoneInfo);
        sdcard.append(sdcardInfo);
        sdcard.setEnabled(sdcardEnable);
        // The listener is read at click time, so one set after the view is created still receives
        // clicks. With no listener, clicks do nothing.
        phone.setOnClickListener(v -> {
            if (listener != null) listener.onPhoneSelected();
        });
        sdcard.setOnClickListener(v -> {
            if (listener != null) listener.onSdcardSelected();
        });
    }
}
