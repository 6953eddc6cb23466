package com.example.duia.olqbank.ui.find;

import android.view.View;
import android.widget.AdapterView;

/**
 * Taps on the my-questions list. This version of the program has no screen for one question
 * (its opener is not in the first commit), so a tap opens nothing.
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {

    public ItemClickListener(OlqbankMyQuesActivity activity) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
