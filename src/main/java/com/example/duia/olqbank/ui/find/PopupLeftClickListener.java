package com.example.duia.olqbank.ui.find;

import android.view.View;
import android.widget.PopupWindow;

/** The score screen's result popup, its left button: closes the popup. */
public class PopupLeftClickListener implements View.OnClickListener {

    private final PopupWindow popupWindow;

    public PopupLeftClickListener(OlqbankScroeYuCeActivity activity, PopupWindow popupWindow, int type) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
