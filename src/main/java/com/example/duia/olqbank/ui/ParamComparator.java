package com.example.duia.olqbank.ui;

import com.example.duia.olqbank.bean.Param;

import java.util.Comparator;

/** Orders the video request's parameters by key, the order they are signed in. */
public class ParamComparator implements Comparator<Param> {

    public ParamComparator(OlqbankAnswerActivity activity) {
    }

    @Override
    public int compare(Param a, Param b) {
        return a.getKey().compareTo(b.getKey());
    }
}
