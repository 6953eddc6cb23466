package com.example.duia.olqbank.ui.find;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.db.Paper_Dao;

/** Opens the tapped unfinished paper in the answer screen to go on with it. */
public class NoFinishItemClickListener implements AdapterView.OnItemClickListener {

    /** The answer screen. */
    static final String ANSWER_ACTIVITY = "com.example.duia.olqbank.ui.OlqbankAnswerActivity";

    private final OlqbankNoFinishActivity activity;

    public NoFinishItemClickListener(OlqbankNoFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int paperId = activity.paperIds.get(position);
        Paper paper = new Paper_Dao().findBy_id(paperId);
        // The answer screen knows chapter papers and topic papers (mock exams and real ones).
        String titleType = paper != null && paper.getType() == 3 ? "topic" : "chapter";
        Intent intent = new Intent().setClassName(activity, ANSWER_ACTIVITY)
                .putExtra("paperid", paperId)
                .putExtra("title_type", titleType);
        activity.startActivity(intent);
    }
}
