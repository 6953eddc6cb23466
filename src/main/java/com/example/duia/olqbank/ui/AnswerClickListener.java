/*
 * Routes each listed click of the answer screen to OlqbankAnswerActivity by view id, reading and
 * driving its fields and popups directly; a click on any other id does nothing. The card button
 * opens either the exam-point report or the answer card, depending on whether the report image is
 * showing. The commit buttons refresh the ready papers before handing them in.
 */
package com.example.duia.olqbank.ui;

import android.view.KeyEvent;
import android.view.View;

import com.example.app.R;

/** The answer screen's buttons: ask, previous, next, options, back, answer card or report, hand in. */
public class AnswerClickListener implements View.OnClickListener {

    private final OlqbankAnswerActivity activity;

    public AnswerClickListener(OlqbankAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.olqbank_answer_tiwen_layout) {
            activity.onCommitClicked();
        } else if (id == R.id.olqbank_answer_up_layout) {
            activity.goPrevious(activity.currentIndex);
        } else if (id == R.id.olqbank_answer_next_layout) {
            activity.goNext(activity.currentIndex);
        } else if (id == R.id.olqbank_answer_right_bar) {
            activity.optionsPopup.setCollected(activity.getUserTitleCollect() != null);
            activity.optionsPopup.showAsDropDown(v);
        } else if (id == R.id.olqbank_answer_bar_back) {
            // The bar's back does what the back key does; with no popup open the screen closes.
            boolean popupOpen = activity.readyPopup != null
                    && (activity.readyPopup.isShowing() || activity.reportPopup.isShowing());
            // popupOpen is taken before the key event is delivered, so it shows whether a popup
            // was open when the button was pressed. When readyPopup is null, the report popup is
            // never checked.
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            if (!popupOpen) {
                activity.finish();
            }
        } else if (id == R.id.olqbank_answer_card_layout || id == R.id.olqbank_answer_card_im) {
            if (activity.readyPopup == null) {
                // Without the answer card popup, the click is ignored, so the report popup is not
                // opened either.
                return;
            }
            if (activity.reportImage.getVisibility() == View.VISIBLE) {
                // testing mode on its last title: the report of the exam point, and its stars
                activity.showReport();
                // The exam-point result is saved only when at least one title was answered; with
                // none answered, the report still opens.
                if (activity.answeredCount > 0) {
                    activity.saveSecondExampointResult();
                }
                activity.reportPopup.showAsDropDown(activity.titleBarLayout);
            } else {
                activity.updateReadyPapers(true);
                activity.titleBarText.setText(R.string.olqbank_answer_card);
                activity.rightBar.setVisibility(View.GONE);
                activity.readyPopup.showAsDropDown(activity.titleBarLayout);
            }
        } else if (id == R.id.no_kaodan_commit || id == R.id.click_commit_relative) {
            // updateReadyPapers runs before submitReadyPapers, so the hand-in works on the list as
            // it stands at the moment of the click.
            activity.updateReadyPapers(false);
            activity.submitReadyPapers();
        } else if (id == R.id.report_again_kaodian) {
            activity.reportPopup.dismiss();
            // Restarting with the screen's own intent repeats the same test from its start; finish
            // then removes the old screen.
            activity.startActivity(activity.getIntent());
            activity.finish();
        } else if (id == R.id.report_next_exam) {
            activity.reportPopup.dismiss();
            activity.finish();
        }
    }
}
