/*
 * Shows one score in a centred text view. The score is the integer mean of the scores
 * getUserPaperBy5 returns, or "--" when there are none, and it is recomputed on each refresh call.
 */
package com.example.duia.olqbank.ui.find;

import android.view.Gravity;
import android.widget.TextView;

import com.example.duia.olqbank.db.Userpaper_Dao;

import java.util.List;

/** The predicted score: the mean of the last five finished topic papers' scores. */
public class ScorePageOne extends PageFragment {

    public final TextView scoreText;

    public ScorePageOne(OlqbankScroeYuCeActivity activity) {
        scoreText = new TextView(activity);
        scoreText.setGravity(Gravity.CENTER);
        view = scoreText;
    }

    public void refresh() {
        List<Integer> scores = new Userpaper_Dao().getUserPaperBy5();
        if (scores.isEmpty()) {
            scoreText.setText("--");
            return;
        }
        int sum = 0;
        for (int score : scores) {
            sum += score;
        }
        // Integer division truncates: scores 80, 85 and 86 sum to 251 and show 83.
        scoreText.setText(String.valueOf(sum / scores.size()));
    }
}
