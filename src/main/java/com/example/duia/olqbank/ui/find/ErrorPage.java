package com.example.duia.olqbank.ui.find;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/** A page of the wrong-record screen: a list of groups, each with its number of wrong titles. */
public abstract class ErrorPage extends PageFragment {

    protected final OlqbankErrorJLActivity activity;
    public final ListView list;

    protected ErrorPage(OlqbankErrorJLActivity activity) {
        this.activity = activity;
        list = new ListView(activity);
        view = list;
    }

    /** Rows of the page, read again from the local database. */
    protected abstract List<String> rows();

    public void refresh() {
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows()));
    }
}
