package com.example.duia.olqbank.ui;

import android.view.View;

/** "Confirm" in the clear popup: marks every listed notice deleted and shows the empty list. */
public class ConfirmClickListener implements View.OnClickListener {

    private final OlqbankMessageListActivity activity;

    public ConfirmClickListener(OlqbankMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmPopup.dismiss();
        activity.messageDao.delMessageCache(activity.messages);
        activity.messages.clear();
        activity.adapter.notifyDataSetChanged();
        activity.emptyLayout.setVisibility(View.VISIBLE);
        activity.messageList.setVisibility(View.GONE);
        activity.clearButton.setVisibility(View.GONE);
    }
}
