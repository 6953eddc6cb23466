/*
 * Shows a report for the paper whose id the hosting activity's intent carries as paperid, or 0
 * when the extra is absent. It shows the paper's name, then the count of the user's answers marked
 * right against the paper's total title count, with an empty name and a total of 0 when no paper
 * is found. answersOf finds the user's record for the paper and loads that record's answers;
 * TopicReportFragment reuses it for its own page.
 */
package com.example.duia.olqbank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.app.R;
import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.bean.UserPaperAnswer;
import com.example.duia.olqbank.bean.Userpaper;
import com.example.duia.olqbank.db.Paper_Dao;
import com.example.duia.olqbank.db.UserPaperAnswer_Dao;
import com.example.duia.olqbank.db.Userpaper_Dao;

import java.util.List;

/** First report page: the paper's name and how many of its titles were answered right. */
public class ChapterReportFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.olqbank_fragment_report, container, false);
        int paperId = requireActivity().getIntent().getIntExtra("paperid", 0);
        Paper paper = new Paper_Dao().findBy_id(paperId);
        int right = 0;
        // Only answers whose is_right equals 1 count as right; any other value is left out of the
        // count.
        for (UserPaperAnswer answer : answersOf(paperId)) {
            if (answer.getIs_right() == 1) {
                right++;
            }
        }
        ((TextView) view.findViewById(R.id.tv_report_name)).setText(paper == null ? "" : paper.getName());
        ((TextView) view.findViewById(R.id.tv_report_result))
                .setText("答对 " + right + " 题，共 " + (paper == null ? 0 : paper.getTotalcount()) + " 题");
        return view;
    }

    /** The answers of the user's record for the paper; none when the paper was never started. */
    static List<UserPaperAnswer> answersOf(int paperId) {
        Userpaper userPaper = new Userpaper_Dao().findone_nan_pId(paperId);
        // When there is no record, the lookup still runs, under user paper id 0.
        return new UserPaperAnswer_Dao().findAll_By_UserpaperId(userPaper == null ? 0 : userPaper.getId());
    }
}
