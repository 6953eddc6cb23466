/*
 * Renders a choice title's options as tappable rows and stores the pick in the answer activity's
 * map of user answers, keyed by title id. onCreateView builds one TextView per option, tagged with
 * its letter. choose computes the new answer string, grades it against the title's answer, and
 * writes or removes the map entry. refresh then repaints the selection from that map, so the map,
 * not the views, holds the state. Single and judge titles move on to the next title after each
 * tap.
 */
package com.example.duia.olqbank.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.app.R;
import com.example.duia.olqbank.bean.Title_item;
import com.example.duia.olqbank.bean.UserPaperAnswer;
import com.example.duia.olqbank.config.TypeCodes;
import com.example.duia.olqbank.db.Titleitem_Dao;

import java.util.List;
import java.util.TreeSet;

/**
 * A choice title (single, multiple, judge, indefinite): its options, one tap chooses (single and
 * judge, then the next title opens) or toggles (multiple and indefinite) an option.
 */
public class ChoiceAnswerFragment extends BaseAnswerFragment {

    private LinearLayout itemsLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateTitle(inflater, container);
        itemsLayout = (LinearLayout) view.findViewById(R.id.olqbank_answer_items);
        List<Title_item> items = new Titleitem_Dao().getTitlitemBytId(title.getId());
        if (items != null) {
            for (Title_item item : items) {
                TextView option = new TextView(requireContext());
                option.setPadding(16, 16, 16, 16);
                option.setText(item.getItem() + ". " + item.getContent());
                // The tag carries the option letter that choose receives and that refresh matches
                // against the stored answer string.
                option.setTag(item.getItem());
                option.setOnClickListener(v -> choose((String) v.getTag()));
                itemsLayout.addView(option);
            }
        }
        refresh();
        return view;
    }

    private boolean single() {
        return title.getType_code() == TypeCodes.CHOICE_SINGLE || title.getType_code() == TypeCodes.CHOICE_JUDGE;
    }

    private void choose(String letter) {
        UserPaperAnswer answer = answerActivity().getUserAnswers().get(title.getId());
        String chosen = letter;
        if (!single()) {
            // A TreeSet keeps the letters sorted and unique, so toggling gives one fixed spelling:
            // with AC stored, tapping B gives ABC and tapping A gives C. Grading then compares
            // this sorted string with the trimmed title answer by exact equality.
            TreeSet<String> letters = new TreeSet<String>();
            if (answer != null) {
                for (char c : answer.getAnswer().toCharArray()) letters.add(String.valueOf(c));
            }
            if (!letters.remove(letter)) letters.add(letter);
            chosen = String.join("", letters);
        }
        // Toggling off the last letter leaves an empty string, and the entry is removed so the
        // title counts as unanswered again.
        if (chosen.length() == 0) {
            answerActivity().getUserAnswers().remove(title.getId());
        } else {
            if (answer == null) answer = newAnswer(chosen);
            answer.setAnswer(chosen);
            // The first and the second grading fields get the same result.
            int right = chosen.equals(title.getAnswer().trim()) ? 1 : 0;
            answer.setIs_right(right);
            answer.setSecond_is_right(right);
            answerActivity().getUserAnswers().put(title.getId(), answer);
        }
        refresh();
        if (single()) {
            answerActivity().goNext(index);
        }
    }

    /** Marks the chosen options; the explanation shows once the title is answered. */
    private void refresh() {
        UserPaperAnswer answer = answerActivity().getUserAnswers().get(title.getId());
        String chosen = answer == null ? "" : answer.getAnswer();
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            View option = itemsLayout.getChildAt(i);
            // A row is selected when the answer string contains its tag: with ABC stored and tags
            // A to D, rows A, B and C are highlighted.
            option.setSelected(chosen.contains((String) option.getTag()));
            option.setBackgroundColor(option.isSelected() ? Color.rgb(0xCF, 0xF3, 0xEA) : Color.TRANSPARENT);
        }
        // The explanation shows once an answer exists; removing the answer does not hide it here.
        if (answer != null) showAnalyze(true);
    }
}
