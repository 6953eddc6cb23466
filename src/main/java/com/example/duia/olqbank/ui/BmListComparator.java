package com.example.duia.olqbank.ui;

import com.example.duia.olqbank.bean.BmList;

import java.util.Comparator;

/** Orders groups of child titles by their parent title's id. */
public class BmListComparator implements Comparator<BmList> {

    public BmListComparator(OlqbankAnswerActivity activity) {
    }

    @Override
    public int compare(BmList a, BmList b) {
        return Integer.compare(a.getParentId(), b.getParentId());
    }
}
