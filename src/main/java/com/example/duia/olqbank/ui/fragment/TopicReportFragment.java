/*
 * Lists, for the paper id in the hosting intent, every title of the paper that the user answered,
 * marked 正确 or 错误. Each title is numbered by its position in the paper's title list. Answers come
 * from ChapterReportFragment.answersOf, and titles come in the DAO's order.
 */
package com.example.duia.olqbank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.app.R;
import com.example.duia.olqbank.bean.Title;
import com.example.duia.olqbank.bean.UserPaperAnswer;
import com.example.duia.olqbank.db.Title_Dao;

import java.util.List;

/** Second report page: each answered title, right or wrong, by its place in the paper. */
public class TopicReportFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.olqbank_fragment_report, container, false);
        int paperId = requireActivity().getIntent().getIntExtra("paperid", 0);
        List<UserPaperAnswer> answers = ChapterReportFragment.answersOf(paperId);
        List<Title> titles = new Title_Dao().getTitleListByPaperId(paperId);
        // Each line ends with a newline, and the last one is trimmed off before display. With no
        // answers at all, 还没有作答 replaces the text.
        StringBuilder lines = new StringBuilder();
        // Each title is matched against every answer by title id: with title ids 11, 12, 13 and
        // answers for 11 and 13, the lines read 第1题 and 第3题, and a title with two answers is
        // listed twice.
        for (int i = 0; titles != null && i < titles.size(); i++) {
            for (UserPaperAnswer answer : answers) {
                if (answer.getTitle_id() == titles.get(i).getId()) {
                    lines.append("第").append(i + 1).append("题 ")
                            .append(answer.getIs_right() == 1 ? "正确" : "错误").append('\n');
                }
            }
        }
        ((TextView) view.findViewById(R.id.tv_report_name)).setText("答题情况");
        ((TextView) view.findViewById(R.id.tv_report_result))
                .setText(answers.isEmpty() ? "还没有作答" : lines.toString().trim());
        return view;
    }
}
