package com.example.duia.olqbank.ui;

import com.example.duia.olqbank.bean.Title;

import java.util.Comparator;

/** Orders the child titles of one parent by id. */
public class TitleComparator implements Comparator<Title> {

    public TitleComparator(OlqbankAnswerActivity activity) {
    }

    @Override
    public int compare(Title a, Title b) {
        return Integer.compare(a.getId(), b.getId());
    }
}
