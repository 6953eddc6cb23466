/*
 * Adds a free-text field below the title, filled from any stored answer, and writes every change
 * into the answer activity's user-answer map.
 */
package com.example.duia.olqbank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.duia.olqbank.bean.UserPaperAnswer;

import com.example.app.R;

/** A subjective title: the user writes an answer and reads the explanation; it counts as right. */
public class SubjectiveAnswerFragment extends BaseAnswerFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateTitle(inflater, container);
        EditText input = new EditText(requireContext());
        input.setHint("请输入你的答案");
        UserPaperAnswer answer = answerActivity().getUserAnswers().get(title.getId());
        if (answer != null) input.setText(answer.getAnswer());
        input.addTextChangedListener(onText(this::write));
        ((LinearLayout) view.findViewById(R.id.olqbank_answer_items)).addView(input);
        // The explanation shows at once, without waiting for an answer.
        showAnalyze(true);
        return view;
    }

    /**
     * The answer is created and stored on the first change only; later changes edit that same
     * object in place. Each write sets both grading fields to 1, whatever the text.
     */
    private void write(String text) {
        UserPaperAnswer answer = answerActivity().getUserAnswers().get(title.getId());
        if (answer == null) {
            answer = newAnswer(text);
            answerActivity().getUserAnswers().put(title.getId(), answer);
        }
        answer.setAnswer(text);
        answer.setIs_right(1);
        answer.setSecond_is_right(1);
    }
}
