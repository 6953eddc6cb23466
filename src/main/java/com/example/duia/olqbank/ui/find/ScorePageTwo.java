package com.example.duia.olqbank.ui.find;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.duia.olqbank.db.Userpaper_Dao;

/** The scores that the prediction is made of: the last five finished topic papers, newest first. */
public class ScorePageTwo extends PageFragment {

    private final OlqbankScroeYuCeActivity activity;
    public final ListView list;

    public ScorePageTwo(OlqbankScroeYuCeActivity activity) {
        this.activity = activity;
        list = new ListView(activity);
        view = list;
    }

    public void reload() {
        list.setAdapter(new ArrayAdapter<Integer>(activity, android.R.layout.simple_list_item_1,
                new Userpaper_Dao().getUserPaperBy5()));
    }
}
