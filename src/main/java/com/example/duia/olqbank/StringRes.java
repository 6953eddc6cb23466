package com.example.duia.olqbank;

/**
 * The question bank's string resources, by the names its screens use.
 */
public final class StringRes {

    public static final int qbank_app_name = R.string.qbank_app_name;

    private StringRes() {
    }
}
