/*
 * Builds the right page's rows from the papers whose ids are among the topic paper ids of wrong
 * titles. Each paper is shown as "name (count)" with its number of wrong title ids.
 */
package com.example.duia.olqbank.ui.find;

import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.db.Paper_Dao;
import com.example.duia.olqbank.db.UserTitleWrong_Dao;

import java.util.ArrayList;
import java.util.List;

/** Wrong titles of the topic papers, by paper. */
public class ErrorPageRight extends ErrorPage {

    public ErrorPageRight(OlqbankErrorJLActivity activity) {
        super(activity);
    }

    @Override
    protected List<String> rows() {
        List<String> rows = new ArrayList<String>();
        UserTitleWrong_Dao wrongs = new UserTitleWrong_Dao();
        // The same dao instance gives the topic paper ids here and each paper's count below.
        List<Paper> papers = new Paper_Dao().getPaperListByWrongPaperId(wrongs.getTopicPaperId());
        // A null paper list leaves the page empty instead of failing.
        if (papers != null) {
            for (Paper paper : papers) {
                rows.add(paper.getName() + " (" + wrongs.getTitleIdByPaperId(paper.getId()).size() + ")");
            }
        }
        return rows;
    }
}
