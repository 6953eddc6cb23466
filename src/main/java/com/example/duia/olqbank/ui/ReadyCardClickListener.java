/*
 * Passes the tapped answer card cell's index and target, unchanged, to the answer screen's
 * selectPage.
 */
package com.example.duia.olqbank.ui;

import com.example.duia.olqbank.adapter.ReadyPaperAdapter;

/** A cell of the answer card: opens its title. */
public class ReadyCardClickListener implements ReadyPaperAdapter.OnCardClickListener {

    private final OlqbankAnswerActivity activity;

    public ReadyCardClickListener(OlqbankAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCardClick(int index, int target) {
        activity.selectPage(index, target);
    }
}
