package com.example.duia.olqbank.ui;

import android.view.View;
import android.widget.AdapterView;

/** The sku filter's rows: the chosen sku's name goes to the title and its category's topics load. */
public class PopupItemListener implements AdapterView.OnItemClickListener {

    private final Cream_ToplistActivity activity;

    public PopupItemListener(Cream_ToplistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.togglePopup();
        activity.upLayout.setText(activity.skuNames[position]);
        activity.loadTopics(activity.categoryIds[position]);
    }
}
