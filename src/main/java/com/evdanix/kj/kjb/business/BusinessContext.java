package com.evdanix.kj.kjb.business;

import android.content.Context;

import com.example.duia.olqbank.application.SoftApplication;

/** The circle module's context for its requests: the application's. */
public class BusinessContext {

    public static Context get() {
        return SoftApplication.instance;
    }
}
