/*
 * Base for one title page of the answer screen. onCreate copies the fragment's arguments into
 * fields, and subclasses then call inflateTitle to build the shared page. They call newAnswer to
 * make an unmarked answer record from those fields and the current session. showAnalyze toggles
 * the explanation line and onText wraps a callback as a TextWatcher. Arguments must be set before
 * onCreate, and inflateTitle must run before showAnalyze, since it sets analyzeText.
 */
package com.example.duia.olqbank.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.app.R;
import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.bean.Title;
import com.example.duia.olqbank.bean.UserPaperAnswer;
import com.example.duia.olqbank.config.TypeCodes;
import com.example.duia.olqbank.session.UserSession;
import com.example.duia.olqbank.ui.OlqbankAnswerActivity;

/**
 * One title of the answer screen. Its arguments: index, title, paper_id (the Paper), userpaper_id,
 * paperType, second_exampoint_id, fright_exampoint_id. Answers go into the screen's maps.
 */
public abstract class BaseAnswerFragment extends Fragment {

    protected int index;
    protected Title title;
    protected Paper paper;
    protected int userPaperId;
    protected String paperType;
    protected int secondExampointId;
    protected int firstExampointId;
    protected TextView analyzeText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required: without them data is null and the reads below throw.
        Bundle data = getArguments();
        index = data.getInt("index");
        title = (Title) data.getSerializable("title");
        // The key "paper_id" holds the whole serialized Paper, not a number.
        paper = (Paper) data.getSerializable("paper_id");
        userPaperId = data.getInt("userpaper_id");
        paperType = data.getString("paperType");
        secondExampointId = data.getInt("second_exampoint_id");
        // The first-level exam point id is read from the "fright_exampoint_id" key as it stands.
        firstExampointId = data.getInt("fright_exampoint_id");
    }

    protected OlqbankAnswerActivity answerActivity() {
        // requireActivity throws when the fragment is detached, and the cast requires the answer
        // screen as host.
        return (OlqbankAnswerActivity) requireActivity();
    }

    /** The page with the title's type, number and text; its explanation shows once answered. */
    protected View inflateTitle(LayoutInflater inflater, ViewGroup container) {
        // Numbers count from 1, so index 0 shows as "1. [type name]".
        View view = inflater.inflate(R.layout.olqbank_fragment_answer, container, false);
        ((TextView) view.findViewById(R.id.olqbank_answer_type))
                .setText((index + 1) + ". [" + TypeCodes.typeName(requireContext(), title.getType_code()) + "]");
        ((TextView) view.findViewById(R.id.olqbank_answer_des)).setText(title.getDes());
        analyzeText = (TextView) view.findViewById(R.id.olqbank_answer_analyze);
        // A null explanation shows only the label instead of "null".
        analyzeText.setText("解析：" + (title.getAnalyze() == null ? "" : title.getAnalyze()));
        // The explanation shows at once only when paperType contains "jiexi"; a null paperType
        // hides it.
        showAnalyze(paperType != null && paperType.contains("jiexi"));
        return view;
    }

    protected void showAnalyze(boolean show) {
        // GONE also frees the line's space, so the page closes up when the explanation is hidden.
        analyzeText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** A new answer of this title on the user's paper, not yet marked (is_right -1). */
    protected UserPaperAnswer newAnswer(String answer) {
        UserPaperAnswer userAnswer = new UserPaperAnswer();
        userAnswer.setUser_paper_id(userPaperId);
        userAnswer.setTitle_id(title.getId());
        userAnswer.setTitle_type(title.getType_code());
        userAnswer.setExampoint_id(secondExampointId);
        userAnswer.setFirst_exampoint_id(firstExampointId);
        // The paper type string is also stored as the answer's source.
        userAnswer.setAnswer_source(paperType);
        // Subject, sku and difficulty come from the current session, so the answer records what
        // was active when it was made.
        userAnswer.setSubject_code(UserSession.getCurrent().getSubjectCode());
        userAnswer.setSku_id(UserSession.getCurrent().getSkuCode());
        userAnswer.setDiffculty_level(UserSession.getCurrent().getDifficultyCode());
        userAnswer.setAnswer(answer);
        // Both is_right and second_is_right start at -1, meaning not yet marked.
        userAnswer.setIs_right(-1);
        userAnswer.setSecond_is_right(-1);
        return userAnswer;
    }

    /** A text watcher that hands each change to the given action. */
    protected static TextWatcher onText(final java.util.function.Consumer<String> action) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the full text after each edit is passed on; the before and during hooks do
                // nothing.
                action.accept(s.toString());
            }
        };
    }
}
