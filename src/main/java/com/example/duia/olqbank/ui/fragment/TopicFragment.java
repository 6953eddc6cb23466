/*
 * Loads the topic papers, shows their count in the summary, and hands showRows one name and one
 * answer(id, "topic") intent per paper, in matching order.
 */
package com.example.duia.olqbank.ui.fragment;

import android.content.Intent;

import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.db.Paper_Dao;
import com.example.duia.olqbank.ui.HomeFragment;

import java.util.ArrayList;
import java.util.List;

/** The home's topic page: the subject's topic (real exam) papers, each answered as a topic paper. */
public class TopicFragment extends HomeFragment {

    @Override
    public void refresh() {
        if (summary != null) {
            List<Paper> papers = new Paper_Dao().getPaperListByTopic();
            // The paper list is used directly, so refresh needs the DAO to return a list; an empty
            // one gives 真题试卷 0 and no rows.
            summary.setText("真题试卷 " + papers.size());
            List<String> names = new ArrayList<>();
            List<Intent> screens = new ArrayList<>();
            for (Paper paper : papers) {
                names.add(paper.getName());
                screens.add(answer(paper.getId(), "topic"));
            }
            showRows(names, screens);
        }
    }
}
