package com.example.duia.olqbank.ui;

import android.view.View;
import android.widget.AdapterView;

/** Checks the tapped sku's bank version on the server, one check at a time. */
public class UpdateListItemClickListener implements AdapterView.OnItemClickListener {

    private final OlqbankUpDateActivity activity;

    public UpdateListItemClickListener(OlqbankUpDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.isUpdating) {
            return;
        }
        activity.isUpdating = true;
        activity.showProgressDialog();
        activity.checkVersion(activity.skuIds[position]);
    }
}
