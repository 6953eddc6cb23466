/*
 * Builds editable fields for a title answered in parts and keeps what is typed in the answer
 * activity's complex-answer and answer-items maps. onCreateView reuses the item rows already
 * stored for this title's answer and pads them with blank rows up to the title's item count. It
 * then adds three fields per row for accounting entries, or one blank field per row otherwise.
 * Each text change updates its row and calls keep, which creates the answer on the first edit and
 * registers the answer and its rows with the activity.
 */
package com.example.duia.olqbank.ui.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.app.R;
import com.example.duia.olqbank.bean.Title_item;
import com.example.duia.olqbank.bean.UserPaperAnswer;
import com.example.duia.olqbank.bean.UserPaperAnswerItem;
import com.example.duia.olqbank.config.TypeCodes;
import com.example.duia.olqbank.db.Titleitem_Dao;

import java.util.ArrayList;
import java.util.List;

/**
 * A title answered in items: one blank each for fill-in titles; direction, subject and money each
 * for accounting entries. The answer joins the screen's complex answers at the first entry.
 */
public class ItemAnswerFragment extends BaseAnswerFragment {

    private UserPaperAnswer answer;
    private ArrayList<UserPaperAnswerItem> rows;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateTitle(inflater, container);
        LinearLayout itemsLayout = (LinearLayout) view.findViewById(R.id.olqbank_answer_items);
        answer = answerActivity().getComplexAnswers().get(title.getId());
        // The rows are looked up with the answer object itself as the key, so keep must store them
        // under that same instance.
        rows = answer == null ? null : answerActivity().getAnswerItems().get(answer);
        List<Title_item> items = new Titleitem_Dao().getTitlitemBytId(title.getId());
        int count = items == null ? 0 : items.size();
        if (rows == null) {
            rows = new ArrayList<UserPaperAnswerItem>();
        }
        boolean entry = title.getType_code() == TypeCodes.ACCOUNTING_ENTRY;
        // Padding starts at the existing row count, so stored rows keep their input: with 2 stored
        // rows and 4 items, rows with orders 2 and 3 are added. Stored rows beyond the item count
        // stay in the list.
        for (int i = rows.size(); i < count; i++) {
            UserPaperAnswerItem row = new UserPaperAnswerItem();
            row.setAnswer_type(title.getType_code());
            row.setTitle_order(i);
            row.setUser_paper_id(userPaperId);
            row.setAnswer("");
            // New rows start with the 借 direction and an empty subject and answer.
            row.setDirection("借");
            row.setSubject_name("");
            rows.add(row);
        }
        for (final UserPaperAnswerItem row : rows) {
            if (entry) {
                itemsLayout.addView(field("借/贷", row.getDirection(), InputType.TYPE_CLASS_TEXT,
                        text -> { row.setDirection(text); keep(); }));
                itemsLayout.addView(field("科目", row.getSubject_name(), InputType.TYPE_CLASS_TEXT,
                        text -> { row.setSubject_name(text); keep(); }));
                // A money value of 0 is shown as an empty field rather than as 0.
                itemsLayout.addView(field("金额", row.getMoney() == 0 ? "" : String.valueOf(row.getMoney()),
                        InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                        text -> { row.setMoney(parse(text)); keep(); }));
            } else {
                // Blanks are numbered from 1, so the row with order 0 shows 第1空; typed text is
                // trimmed before it is stored.
                itemsLayout.addView(field("第" + (row.getTitle_order() + 1) + "空", row.getAnswer(),
                        InputType.TYPE_CLASS_TEXT, text -> { row.setAnswer(text.trim()); keep(); }));
            }
        }
        return view;
    }

    private EditText field(String hint, String value, int type, java.util.function.Consumer<String> action) {
        EditText input = new EditText(requireContext());
        input.setHint(hint);
        input.setInputType(type);
        input.setText(value);
        input.addTextChangedListener(onText(action));
        return input;
    }

    /**
     * Text that does not parse as a double, including an empty field, becomes 0.
     */
    private static double parse(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The first entry makes the title answered: its answer and items go to the screen. */
    private void keep() {
        // The answer is created only on the first edit; later edits reuse it, so the rows stay
        // mapped under the same key.
        if (answer == null) {
            answer = newAnswer("");
        }
        answerActivity().getComplexAnswers().put(title.getId(), answer);
        answerActivity().getAnswerItems().put(answer, rows);
        showAnalyze(true);
    }
}
