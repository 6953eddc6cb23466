/*
 * Maps a tapped row's position to the message at the same index and starts the web message screen
 * with its id, title, sku and publish time as extras.
 */
package com.example.duia.olqbank.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.duia.olqbank.bean.MessageCache;

/** Opens the tapped notice in the web message screen. */
public class ItemClickListener implements AdapterView.OnItemClickListener {

    private final OlqbankMessageListActivity activity;

    public ItemClickListener(OlqbankMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Relies on the rows matching activity.messages index for index, since MessageAdapter
        // reads the same list.
        MessageCache message = activity.messages.get(position);
        Intent intent = new Intent(activity, OlqbankWebMessageShowActivity.class);
        intent.putExtra("htmlID", message.getMessageid());
        intent.putExtra("title", message.getTitle());
        intent.putExtra("sku", message.getSku());
        intent.putExtra("publishtime", message.getPublishtime());
        activity.startActivity(intent);
    }
}
