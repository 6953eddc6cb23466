package com.example.duia.olqbank.ui.find;

import android.view.View;
import android.widget.PopupWindow;

/** The score screen's result popup, its right button: closes the popup. */
public class PopupRightClickListener implements View.OnClickListener {

    private final PopupWindow popupWindow;

    public PopupRightClickListener(OlqbankScroeYuCeActivity activity, PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
