/*
 * Builds the left page's rows from the local database. Each first-level exam point that has wrong
 * titles becomes "name (count)", where count is how many wrong title ids that point has.
 */
package com.example.duia.olqbank.ui.find;

import com.example.duia.olqbank.bean.Exampoint;
import com.example.duia.olqbank.db.ExampointDao;
import com.example.duia.olqbank.db.UserTitleWrong_Dao;

import java.util.ArrayList;
import java.util.List;

/** Wrong titles of the tests, by first-level exam point. */
public class ErrorPageLeft extends ErrorPage {

    public ErrorPageLeft(OlqbankErrorJLActivity activity) {
        super(activity);
    }

    @Override
    protected List<String> rows() {
        List<String> rows = new ArrayList<String>();
        List<Exampoint> points = new ExampointDao().getFirstExampointByWrong();
        // A null point list gives an empty page; a point with 3 wrong titles reads "Name (3)".
        if (points != null) {
            UserTitleWrong_Dao wrongs = new UserTitleWrong_Dao();
            for (Exampoint point : points) {
                rows.add(point.getName() + " (" + wrongs.getTitleIdByFirstExampointId(point.getId()).size() + ")");
            }
        }
        return rows;
    }
}
