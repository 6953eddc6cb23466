package com.example.duia.olqbank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.db.Userpaper_Dao;
import com.example.duia.olqbank.session.UserSession;
import com.example.duia.olqbank.ui.HomeFragment;

/** The home's testing page: the subject and how many of its papers the user finished. */
public class TestingFragment extends HomeFragment {

    TextView summary;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.olqbank_fragment_home_page, container, false);
        summary = view.findViewById(R.id.tv_olqbank_page_summary);
        refresh();
        return view;
    }

    @Override
    public void refresh() {
        if (summary != null) {
            summary.setText(UserSession.getSkuInfo().getSubjectName() + " 已完成试卷 "
                    + new Userpaper_Dao().getUserPaperByAccomplish().size());
        }
    }
}
