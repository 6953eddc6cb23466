package com.example.duia.olqbank.ui;

import com.example.duia.olqbank.adapter.ReadyPaperAdapter;

/** A cell of the report: opens its title (posit is its page). */
public class ReportCardClickListener implements ReadyPaperAdapter.OnCardClickListener {

    private final OlqbankAnswerActivity activity;

    public ReportCardClickListener(OlqbankAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCardClick(int index, int target) {
        activity.selectPage(target, target);
    }
}
