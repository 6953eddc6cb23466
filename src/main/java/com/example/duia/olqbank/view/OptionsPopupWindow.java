package com.example.duia.olqbank.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.app.R;

/** The answer screen's options under its right bar button: collect the title shown. */
public class OptionsPopupWindow extends PopupWindow {

    private final TextView collectText;

    public OptionsPopupWindow(Context context, View.OnClickListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.olqbank_pop_options, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        collectText = (TextView) getContentView().findViewById(R.id.olqbank_option_collect);
        collectText.setOnClickListener(listener);
    }

    /** Shows whether the title is collected already. */
    public void setCollected(boolean collected) {
        collectText.setText(collected ? R.string.olqbank_option_uncollect : R.string.olqbank_option_collect);
    }
}
