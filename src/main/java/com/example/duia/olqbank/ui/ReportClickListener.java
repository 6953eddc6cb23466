/*
 * Dispatches the report bar's three buttons by view id. Back finishes the screen, the right bar
 * answers again in the mode the screen was opened with, and share sends the title text through the
 * system chooser.
 */
package com.example.duia.olqbank.ui;

import android.content.Intent;
import android.view.View;

import com.example.app.R;

/** The report screen's title bar: back, share the report, and answer the paper again. */
public class ReportClickListener implements View.OnClickListener {

    private final OlqbankChapterReportActivity activity;

    public ReportClickListener(OlqbankChapterReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.olqbank_answer_bar_back) {
            activity.finish();
        } else if (id == R.id.tv_right_bar) {
            // A missing title_type extra is passed on as an empty string, so resolveTitleType is
            // never given null.
            String mode = activity.getIntent().getStringExtra("title_type");
            activity.startAnswerActivity(activity.resolveTitleType(mode == null ? "" : mode));
        } else if (id == R.id.olqbank_share_right_bar) {
            // Shares plain text, and the same title text also serves as the chooser's heading.
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, activity.titleText.getText().toString());
            activity.startActivity(Intent.createChooser(share, activity.titleText.getText()));
        }
    }
}
