package com.example.duia.olqbank.ui.fragment;

import android.content.Intent;

import com.example.duia.olqbank.bean.Exampoint;
import com.example.duia.olqbank.db.ExampointDao;
import com.example.duia.olqbank.db.Userpaper_Dao;
import com.example.duia.olqbank.session.UserSession;
import com.example.duia.olqbank.ui.HomeFragment;
import com.example.duia.olqbank.ui.OlqbankSecondTestingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The home's testing page: the subject and how many of its papers the user finished, and the
 * first-level exam points of the subject at the chosen difficulty, each opening its second level.
 */
public class TestingFragment extends HomeFragment {

    @Override
    public void refresh() {
        if (summary != null) {
            summary.setText(UserSession.getSkuInfo().getSubjectName() + " 已完成试卷 "
                    + new Userpaper_Dao().getUserPaperByAccomplish().size());
            List<String> names = new ArrayList<>();
            List<Intent> screens = new ArrayList<>();
            List<Exampoint> points = new ExampointDao().getExampointBySubjectAndDifficulty();
            for (int i = 0; points != null && i < points.size(); i++) {
                names.add(points.get(i).getName());
                screens.add(new Intent(getActivity(), OlqbankSecondTestingActivity.class)
                        .putExtra("exampoint_parent_id", points.get(i).getId())
                        .putExtra("first_exampoint_name", points.get(i).getName()));
            }
            showRows(names, screens);
        }
    }
}
