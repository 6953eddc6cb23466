package com.example.duia.olqbank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.db.Userpaper_Dao;
import com.example.duia.olqbank.ui.HomeFragment;

/** The home's chapter page: how many papers the user left unfinished. */
public class ChapterFragment extends HomeFragment {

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
            int open = 0;
            java.util.List<com.example.duia.olqbank.bean.Userpaper> papers = new Userpaper_Dao().getUserPaperAll();
            for (int i = 0; papers != null && i < papers.size(); i++) {
                open += papers.get(i).getStatus() == 3 ? 0 : 1;
            }
            summary.setText("未完成试卷 " + open);
        }
    }
}
